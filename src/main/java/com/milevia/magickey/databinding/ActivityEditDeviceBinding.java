/*
 * Abstract binding for activity_edit_device whose only exposed member is the included toolbar's
 * binding, assigned once by a subclass through the protected constructor. The static factories end
 * in ViewDataBinding.inflateInternal or the base bind with R.layout.activity_edit_device. The
 * overloads without a component first pass DataBindingUtil.getDefaultComponent(). The
 * single-argument inflate creates the tree without a parent.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_edit_device. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityEditDeviceBinding extends ViewDataBinding {
  /**
   * Holds the included layout's binding, not a View; the subclass registers it as a contained
   * binding so rebinds and lifecycle calls reach it.
   */
  @NonNull
  public final LayoutToolbarRemakeBinding toolbar;

  protected ActivityEditDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutToolbarRemakeBinding toolbar) {
    // _localFieldCount sizes the base class's observed-field table; the subclass passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityEditDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_edit_device, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityEditDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The data-binding runtime inflates the layout and returns the concrete subclass typed as this
    // class.
    return ViewDataBinding.<ActivityEditDeviceBinding>inflateInternal(inflater, R.layout.activity_edit_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_edit_device, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityEditDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attach false gives a detached view with no parent layout params.
    return ViewDataBinding.<ActivityEditDeviceBinding>inflateInternal(inflater, R.layout.activity_edit_device, null, false, component);
  }

  public static ActivityEditDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityEditDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_edit_device tree.
    return (ActivityEditDeviceBinding)bind(component, view, R.layout.activity_edit_device);
  }
}
