/*
 * Abstract binding for activity_device_manage that exposes one RecyclerView and the included
 * toolbar's binding, both set once by a subclass through the protected constructor. The static
 * factories end in ViewDataBinding.inflateInternal or the base bind with
 * R.layout.activity_device_manage. The overloads without a component first substitute
 * DataBindingUtil.getDefaultComponent(). The single-argument inflate builds a detached tree.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_device_manage. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityDeviceManageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  /**
   * Holds the included layout's binding rather than a View; the subclass makes it a contained
   * binding so rebinds and lifecycle calls reach it.
   */
  @NonNull
  public final LayoutToolbarRemakeBinding toolbar;

  protected ActivityDeviceManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv,
      LayoutToolbarRemakeBinding toolbar) {
    // _localFieldCount sizes the base class's observed-field table; the subclass passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityDeviceManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_device_manage, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDeviceManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The data-binding runtime inflates the layout and returns the concrete subclass typed as this
    // class.
    return ViewDataBinding.<ActivityDeviceManageBinding>inflateInternal(inflater, R.layout.activity_device_manage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_device_manage, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDeviceManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attach false leaves the view unattached, so no parent layout params
    // apply.
    return ViewDataBinding.<ActivityDeviceManageBinding>inflateInternal(inflater, R.layout.activity_device_manage, null, false, component);
  }

  public static ActivityDeviceManageBinding bind(@NonNull View view) {
    // The default component is looked up and the deprecated overload does the work.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityDeviceManageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an activity_device_manage tree.
    return (ActivityDeviceManageBinding)bind(component, view, R.layout.activity_device_manage);
  }
}
