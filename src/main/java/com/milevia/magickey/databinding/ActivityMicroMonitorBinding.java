/*
 * Declares the typed fields for the activity_micro_monitor layout and the static ways to get an
 * instance. One field is a view; the other is the binding of an included toolbar layout. The
 * inflate overloads end in ViewDataBinding.inflateInternal and the bind overloads in
 * ViewDataBinding.bind, both with this layout's id. The shorter forms fill in
 * DataBindingUtil.getDefaultComponent().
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
 * Typed holder for the views of activity_micro_monitor. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityMicroMonitorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  /**
   * This is a nested binding, not a view; the toolbar's own views are reached through it. The
   * concrete subclass registers it as a contained binding.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * _localFieldCount is 1 in the concrete subclass, which is the slot that tracks the toolbar
   * binding.
   */
  protected ActivityMicroMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv,
      LayoutToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityMicroMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates under root and attaches only when attachToRoot is true. A null root gives the view
    // no parent layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_micro_monitor, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMicroMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here. The layout id decides which layout is inflated and which
    // binding is built, so the typed result holds.
    return ViewDataBinding.<ActivityMicroMonitorBinding>inflateInternal(inflater, R.layout.activity_micro_monitor, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMicroMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so the caller must place the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_micro_monitor, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMicroMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMicroMonitorBinding>inflateInternal(inflater, R.layout.activity_micro_monitor, null, false, component);
  }

  public static ActivityMicroMonitorBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMicroMonitorBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id makes the base class build this layout's binding, which the cast relies on.
    return (ActivityMicroMonitorBinding)bind(component, view, R.layout.activity_micro_monitor);
  }
}
