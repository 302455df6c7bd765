/*
 * Abstract binding for activity_device_info that exposes five TextViews (code, description, name,
 * query, type name) and the included toolbar's binding, each assigned once by a subclass through
 * the protected constructor. Each static factory ends in ViewDataBinding.inflateInternal or the
 * base bind with R.layout.activity_device_info. The overloads without a component first supply
 * DataBindingUtil.getDefaultComponent(). The single-argument inflate creates the tree with no
 * parent.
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

import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_device_info. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityDeviceInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView codeTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView queryTv;

  /**
   * Holds the included layout's own binding rather than a View; the subclass registers it as
   * contained so rebinds and lifecycle calls reach it.
   */
  @NonNull
  public final LayoutToolbarRemakeBinding toolbar;

  @NonNull
  public final TextView typeNameTv;

  /**
   * Parameters follow the fields' declaration order, so a subclass must pass the toolbar fifth,
   * between queryTv and typeNameTv.
   */
  protected ActivityDeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView codeTv,
      TextView descTv,
      TextView nameTv,
      TextView queryTv,
      LayoutToolbarRemakeBinding toolbar,
      TextView typeNameTv) {
    // _localFieldCount sizes the base class's observed-field table; the subclass passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.codeTv = codeTv;
    this.descTv = descTv;
    this.nameTv = nameTv;
    this.queryTv = queryTv;
    this.toolbar = toolbar;
    this.typeNameTv = typeNameTv;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_device_info, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The data-binding runtime inflates the layout and returns the concrete subclass typed as this
    // class.
    return ViewDataBinding.<ActivityDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_device_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_device_info, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attach false gives a detached view, with no parent layout params applied.
    return ViewDataBinding.<ActivityDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_device_info, null, false, component);
  }

  public static ActivityDeviceInfoBinding bind(@NonNull View view) {
    // The default component is fetched and the deprecated overload performs the bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityDeviceInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_device_info tree.
    return (ActivityDeviceInfoBinding)bind(component, view, R.layout.activity_device_info);
  }
}
