/*
 * Binds the layout_toolbar_remake resource and exposes two RelativeLayouts and two TextViews as
 * final fields. The static inflate overloads build the layout, and bind wraps one that already
 * exists. All routes end in ViewDataBinding with this layout's id and the default component when
 * none is passed. A concrete subclass locates the views and hands them to the protected
 * constructor.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public abstract class LayoutToolbarRemakeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout toolbarBackRl;

  /**
   * RelativeLayout container, stored separately from toolbarMenuTv so the tap target and the label
   * can be handled independently.
   */
  @NonNull
  public final RelativeLayout toolbarMenuRl;

  @NonNull
  public final TextView toolbarMenuTv;

  @NonNull
  public final TextView toolbarTitleTv;

  /**
   * The order is alphabetical by field name. Both pairs share a type, so a subclass that swaps
   * them would compile but mix up the fields.
   */
  protected LayoutToolbarRemakeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout toolbarBackRl, RelativeLayout toolbarMenuRl, TextView toolbarMenuTv,
      TextView toolbarTitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBackRl = toolbarBackRl;
    this.toolbarMenuRl = toolbarMenuRl;
    this.toolbarMenuTv = toolbarMenuTv;
    this.toolbarTitleTv = toolbarTitleTv;
  }

  @NonNull
  public static LayoutToolbarRemakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the default component and delegates, so inflation with a parent happens in one
    // place.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutToolbarRemakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutToolbarRemakeBinding>inflateInternal(inflater, R.layout.layout_toolbar_remake, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutToolbarRemakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutToolbarRemakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so attaching the root is left to the caller.
    return ViewDataBinding.<LayoutToolbarRemakeBinding>inflateInternal(inflater, R.layout.layout_toolbar_remake, null, false, component);
  }

  public static LayoutToolbarRemakeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutToolbarRemakeBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on the view's root having been inflated from layout_toolbar_remake.
    return (LayoutToolbarRemakeBinding)bind(component, view, R.layout.layout_toolbar_remake);
  }
}
