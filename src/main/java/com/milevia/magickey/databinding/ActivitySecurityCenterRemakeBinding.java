/*
 * Gives typed, non-null references to the two views of the activity_security_center_remake layout,
 * a RecyclerView and a SwipeRefreshLayout, without any findViewById calls. Instances come from the
 * static inflate and bind factories; the overloads without a component look up the default
 * DataBindingComponent, and every path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id. A subclass passes the located views to the protected
 * constructor, and the final fields keep them.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevia.magickey.R;

public abstract class ActivitySecurityCenterRemakeBinding extends ViewDataBinding {
  /**
   * Needs an adapter and a layout manager set by the caller before it shows items.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * A SwipeRefreshLayout shows its spinner until setRefreshing(false) is called, so the code that
   * starts a refresh has to stop it.
   */
  @NonNull
  public final SwipeRefreshLayout srl;

  protected ActivitySecurityCenterRemakeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rv, SwipeRefreshLayout srl) {
    // The base class receives the component, root and observed-field count before the views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.srl = srl;
  }

  @NonNull
  public static ActivitySecurityCenterRemakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the app-wide default DataBindingComponent, null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_security_center_remake,
   *   root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySecurityCenterRemakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivitySecurityCenterRemakeBinding>inflateInternal(inflater, R.layout.activity_security_center_remake, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySecurityCenterRemakeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view has no layout parameters until attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_security_center_remake,
   *   null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySecurityCenterRemakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySecurityCenterRemakeBinding>inflateInternal(inflater, R.layout.activity_security_center_remake, null, false, component);
  }

  public static ActivitySecurityCenterRemakeBinding bind(@NonNull View view) {
    // Wraps a view that already holds this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySecurityCenterRemakeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the binding for activity_security_center_remake is of this type.
    return (ActivitySecurityCenterRemakeBinding)bind(component, view, R.layout.activity_security_center_remake);
  }
}
