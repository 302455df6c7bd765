/*
 * Declares the typed view fields of the add-device screen and the static factories that create
 * them. Every inflate or bind call ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.activity_add_device. That call builds the layout's binding class, which passes the
 * views to the protected constructor. The overloads that take no component use DataBindingUtil's
 * default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_add_device. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityAddDeviceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final View shieldV;

  @NonNull
  public final TextView tip0Tv;

  @NonNull
  public final TextView tip1Tv;

  /**
   * Binding of the included toolbar layout rather than a plain view; the toolbar's widgets are
   * reached through its own fields.
   */
  @NonNull
  public final LayoutToolbarRemakeBinding toolbar;

  protected ActivityAddDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv,
      View shieldV,
      TextView tip0Tv,
      TextView tip1Tv,
      LayoutToolbarRemakeBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.shieldV = shieldV;
    this.tip0Tv = tip0Tv;
    this.tip1Tv = tip1Tv;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component on. root and attachToRoot behave as in LayoutInflater.inflate,
    // so with attachToRoot true the layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_add_device, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDeviceBinding>inflateInternal(inflater, R.layout.activity_add_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated detached and the caller must add the root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_add_device, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDeviceBinding>inflateInternal(inflater, R.layout.activity_add_device, null, false, component);
  }

  /**
   * Binds a view that was already inflated from activity_add_device.
   */
  public static ActivityAddDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityAddDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_add_device layout for this cast to hold.
    return (ActivityAddDeviceBinding)bind(component, view, R.layout.activity_add_device);
  }
}
