/*
 * Exposes the views of the activity_manage_about layout as eleven final fields: a back button and
 * title inside a top menu bar, a round logo, version and new-version texts, a new-version icon and
 * four row layouts. The static inflate and bind methods hand the layout id to ViewDataBinding,
 * which builds the concrete subclass. That subclass finds each view in the hierarchy and passes it
 * to the protected constructor in parameter order, and the constructor only stores the references.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;
import com.milevia.magickey.view.RoundImageView;

public abstract class ActivityManageAboutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnMenuBack;

  @NonNull
  public final RoundImageView ivAboutLogo;

  @NonNull
  public final ImageView ivAboutNewversion;

  @NonNull
  public final RelativeLayout rlAboutAgreement;

  @NonNull
  public final RelativeLayout rlAboutInfo;

  @NonNull
  public final RelativeLayout rlAboutNew;

  @NonNull
  public final RelativeLayout rlAboutPrivacy;

  @NonNull
  public final RelativeLayout rlTopMenu;

  @NonNull
  public final TextView tvAboutNewversion;

  @NonNull
  public final TextView tvAboutVersion;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the alphabetical field order, not the order of views in the layout. The
   * subclass passes them by position, so renaming or reordering here must be matched there, or a
   * view lands in the wrong field.
   */
  protected ActivityManageAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnMenuBack, RoundImageView ivAboutLogo, ImageView ivAboutNewversion,
      RelativeLayout rlAboutAgreement, RelativeLayout rlAboutInfo, RelativeLayout rlAboutNew,
      RelativeLayout rlAboutPrivacy, RelativeLayout rlTopMenu, TextView tvAboutNewversion,
      TextView tvAboutVersion, TextView tvTitle) {
    // The concrete subclass passes 0 as the local field count, because the layout binds no
    // observable data.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMenuBack = btnMenuBack;
    this.ivAboutLogo = ivAboutLogo;
    this.ivAboutNewversion = ivAboutNewversion;
    this.rlAboutAgreement = rlAboutAgreement;
    this.rlAboutInfo = rlAboutInfo;
    this.rlAboutNew = rlAboutNew;
    this.rlAboutPrivacy = rlAboutPrivacy;
    this.rlTopMenu = rlTopMenu;
    this.tvAboutNewversion = tvAboutNewversion;
    this.tvAboutVersion = tvAboutVersion;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityManageAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component. With attachToRoot false, the parent only provides
    // layout parameters and the caller attaches the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManageAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed through to ViewDataBinding unchanged and may be null.
    return ViewDataBinding.<ActivityManageAboutBinding>inflateInternal(inflater, R.layout.activity_manage_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManageAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManageAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view comes back detached and its root layout parameters
    // are not resolved against a parent.
    return ViewDataBinding.<ActivityManageAboutBinding>inflateInternal(inflater, R.layout.activity_manage_about, null, false, component);
  }

  public static ActivityManageAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManageAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_manage_about hierarchy. The library binding is cast
    // to this type before it is returned.
    return (ActivityManageAboutBinding)bind(component, view, R.layout.activity_manage_about);
  }
}
