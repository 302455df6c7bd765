/*
 * Exposes three text fields and an included toolbar binding of one layout as public typed fields,
 * with static factories that inflate the layout or attach to a view already inflated from it. Each
 * overload without a component argument reads DataBindingUtil.getDefaultComponent() and delegates
 * to the overload that takes one. Every path therefore ends in inflateInternal or the base bind
 * with R.layout.activity_set_wifi. ActivitySetWifiBindingImpl supplies the views through the
 * protected constructor.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_set_wifi. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivitySetWifiBinding extends ViewDataBinding {
  @NonNull
  public final EditText deviceNameEt;

  @NonNull
  public final LayoutToolbarRemakeBinding toolbar;

  @NonNull
  public final EditText wifiPwdEt;

  @NonNull
  public final EditText wifiSsidEt;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the Impl passes 1,
   * for the toolbar.
   */
  protected ActivitySetWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText deviceNameEt,
      LayoutToolbarRemakeBinding toolbar,
      EditText wifiPwdEt,
      EditText wifiSsidEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceNameEt = deviceNameEt;
    this.toolbar = toolbar;
    this.wifiPwdEt = wifiPwdEt;
    this.wifiSsidEt = wifiSsidEt;
  }

  @NonNull
  public static ActivitySetWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_set_wifi, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySetWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; otherwise root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<ActivitySetWifiBinding>inflateInternal(inflater, R.layout.activity_set_wifi, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_set_wifi, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySetWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false creates the views detached.
    return ViewDataBinding.<ActivitySetWifiBinding>inflateInternal(inflater, R.layout.activity_set_wifi, null, false, component);
  }

  public static ActivitySetWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySetWifiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_set_wifi, whose layout id is handed
    // over so the matching binding type is chosen.
    return (ActivitySetWifiBinding)bind(component, view, R.layout.activity_set_wifi);
  }
}
