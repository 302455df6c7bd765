/*
 * Holds the views of the activity_manage_account layout as final fields. These are a top menu with
 * a back button, six SwitchButton toggles and some label texts, rows for subscription and cache
 * clearing, a quit button and a MaterialButton. The static inflate and bind methods pass
 * R.layout.activity_manage_account to ViewDataBinding, which returns the concrete subclass. That
 * subclass locates every view and calls the protected constructor, which only stores the
 * references.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.milevia.magickey.R;
import com.milevia.magickey.view.SwitchButton;

public abstract class ActivityManageAccountBinding extends ViewDataBinding {
  @NonNull
  public final Button btnMenuBack;

  @NonNull
  public final Button btnQuit;

  @NonNull
  public final View divFirst;

  @NonNull
  public final MaterialButton logoutBtn;

  @NonNull
  public final RelativeLayout rlClearCache;

  @NonNull
  public final RelativeLayout rlSubscription;

  @NonNull
  public final RelativeLayout rlTopMenu;

  @NonNull
  public final SwitchButton switchAlertSound;

  @NonNull
  public final SwitchButton switchCountdown;

  @NonNull
  public final SwitchButton switchEconom;

  @NonNull
  public final SwitchButton switchFloatingWindow;

  @NonNull
  public final SwitchButton switchIntellCheck;

  @NonNull
  public final SwitchButton switchShake;

  @NonNull
  public final TextView tvEconomBrowseTitle;

  @NonNull
  public final TextView txtAccountBackgroundShake;

  @NonNull
  public final TextView txtAccountShake;

  @NonNull
  public final TextView txtClearCache;

  @NonNull
  public final TextView txtIntellCheck;

  /**
   * Parameters are positional and follow the alphabetical field order. The subclass passes its
   * mapped views in exactly this order. Reordering or inserting a parameter must be mirrored
   * there, or a view reaches the wrong field, or a cast fails at runtime when the types differ.
   */
  protected ActivityManageAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnMenuBack, Button btnQuit, View divFirst,
      MaterialButton logoutBtn, RelativeLayout rlClearCache, RelativeLayout rlSubscription,
      RelativeLayout rlTopMenu, SwitchButton switchAlertSound, SwitchButton switchCountdown,
      SwitchButton switchEconom, SwitchButton switchFloatingWindow, SwitchButton switchIntellCheck,
      SwitchButton switchShake, TextView tvEconomBrowseTitle, TextView txtAccountBackgroundShake,
      TextView txtAccountShake, TextView txtClearCache, TextView txtIntellCheck) {
    // The concrete subclass passes 0 observable fields, since this layout binds no data.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMenuBack = btnMenuBack;
    this.btnQuit = btnQuit;
    this.divFirst = divFirst;
    this.logoutBtn = logoutBtn;
    this.rlClearCache = rlClearCache;
    this.rlSubscription = rlSubscription;
    this.rlTopMenu = rlTopMenu;
    this.switchAlertSound = switchAlertSound;
    this.switchCountdown = switchCountdown;
    this.switchEconom = switchEconom;
    this.switchFloatingWindow = switchFloatingWindow;
    this.switchIntellCheck = switchIntellCheck;
    this.switchShake = switchShake;
    this.tvEconomBrowseTitle = tvEconomBrowseTitle;
    this.txtAccountBackgroundShake = txtAccountBackgroundShake;
    this.txtAccountShake = txtAccountShake;
    this.txtClearCache = txtClearCache;
    this.txtIntellCheck = txtIntellCheck;
  }

  @NonNull
  public static ActivityManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component. With attachToRoot false, the parent only provides
    // layout parameters and the caller attaches the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument goes to ViewDataBinding unchanged and may be null.
    return ViewDataBinding.<ActivityManageAccountBinding>inflateInternal(inflater, R.layout.activity_manage_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManageAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached view whose root layout parameters are not resolved
    // against any parent.
    return ViewDataBinding.<ActivityManageAccountBinding>inflateInternal(inflater, R.layout.activity_manage_account, null, false, component);
  }

  public static ActivityManageAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManageAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_manage_account hierarchy; the returned binding is
    // cast to this type.
    return (ActivityManageAccountBinding)bind(component, view, R.layout.activity_manage_account);
  }
}
