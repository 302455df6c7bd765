/*
 * Gives typed access to the RecyclerView, the search EditText and the included toolbar binding of
 * activity_authorized_device_list. It also offers static ways to obtain the concrete binding by
 * inflating that layout or by binding an existing view. The overloads without a component argument
 * fill in DataBindingUtil.getDefaultComponent() and delegate to the overload that takes one. Those
 * overloads call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_authorized_device_list.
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
import androidx.recyclerview.widget.RecyclerView;

import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_authorized_device_list. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityAuthorizedDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final EditText searchEt;

  /**
   * Holds the include's own binding, so its views are reached as toolbar's fields and not as a
   * View.
   */
  @NonNull
  public final LayoutToolbarRemakeBinding toolbar;

  /**
   * Subclasses supply the views found in the inflated tree, together with the number of local
   * fields they observe.
   */
  protected ActivityAuthorizedDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv,
      EditText searchEt,
      LayoutToolbarRemakeBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.searchEt = searchEt;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAuthorizedDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The inflater resolves the layout; root, if given, provides the layout parameters even when
    // the view is not attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_authorized_device_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAuthorizedDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAuthorizedDeviceListBinding>inflateInternal(inflater, R.layout.activity_authorized_device_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAuthorizedDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_authorized_device_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAuthorizedDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the returned root view is attached to nothing until the caller
    // adds it.
    return ViewDataBinding.<ActivityAuthorizedDeviceListBinding>inflateInternal(inflater, R.layout.activity_authorized_device_list, null, false, component);
  }

  public static ActivityAuthorizedDeviceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityAuthorizedDeviceListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_authorized_device_list, because the lookup uses that layout
    // id and the result is cast to this type.
    return (ActivityAuthorizedDeviceListBinding)bind(component, view, R.layout.activity_authorized_device_list);
  }
}
