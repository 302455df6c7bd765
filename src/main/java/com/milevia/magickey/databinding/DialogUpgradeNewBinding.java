/*
 * Gives final handles to the six views of the dialog_upgrade_new layout: two MaterialCardViews,
 * three TextViews and the plain View topV. Static inflate overloads create the layout together
 * with its binding, and bind overloads wrap an existing view from it. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() on to the overloads that take one.
 * DialogUpgradeNewBindingImpl locates the views and calls the protected constructor.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.milevia.magickey.R;

public abstract class DialogUpgradeNewBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cancelCv;

  @NonNull
  public final MaterialCardView confirmCv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView textTv;

  /**
   * Typed only as View, so view-specific methods need a cast by the caller.
   */
  @NonNull
  public final View topV;

  @NonNull
  public final TextView versionNameTv;

  /**
   * Parameters follow the alphabetical order of field names, so DialogUpgradeNewBindingImpl must
   * choose each array slot explicitly. Because contentTv, textTv and versionNameTv share one type,
   * a mix-up among them would compile unnoticed.
   */
  protected DialogUpgradeNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cancelCv, MaterialCardView confirmCv, TextView contentTv, TextView textTv,
      View topV, TextView versionNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelCv = cancelCv;
    this.confirmCv = confirmCv;
    this.contentTv = contentTv;
    this.textTv = textTv;
    this.topV = topV;
    this.versionNameTv = versionNameTv;
  }

  @NonNull
  public static DialogUpgradeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or only takes its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_upgrade_new, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogUpgradeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_upgrade_new and returns the binding built for it,
    // typed as this class.
    return ViewDataBinding.<DialogUpgradeNewBinding>inflateInternal(inflater, R.layout.dialog_upgrade_new, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUpgradeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_upgrade_new, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogUpgradeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attaching; placing the view is left to the caller.
    return ViewDataBinding.<DialogUpgradeNewBinding>inflateInternal(inflater, R.layout.dialog_upgrade_new, null, false, component);
  }

  public static DialogUpgradeNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogUpgradeNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must stem from dialog_upgrade_new for the layout-id lookup and cast to yield this
    // type.
    return (DialogUpgradeNewBinding)bind(component, view, R.layout.dialog_upgrade_new);
  }
}
