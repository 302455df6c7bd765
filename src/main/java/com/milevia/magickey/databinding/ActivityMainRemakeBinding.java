/*
 * Gives typed access to the two views of the activity_main_remake layout, a FragmentContainerView
 * and a TabLayout. Every static factory ends in ViewDataBinding. It either inflates
 * R.layout.activity_main_remake or attaches to a view already inflated from it. The library then
 * returns a concrete subclass, which fills the two final fields through the protected constructor.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.tabs.TabLayout;
import com.milevia.magickey.R;

public abstract class ActivityMainRemakeBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TabLayout tab;

  protected ActivityMainRemakeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer, TabLayout tab) {
    // The base constructor receives the root view and the number of observable fields to track.
    // The view fields are assigned after it and never change afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.tab = tab;
  }

  @NonNull
  public static ActivityMainRemakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so callers need not pass one. With attachToRoot
    // false, the parent only lends layout parameters and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainRemakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainRemakeBinding>inflateInternal(inflater, R.layout.activity_main_remake, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainRemakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainRemakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated view detached, with no parent to resolve its root
    // layout parameters against.
    return ViewDataBinding.<ActivityMainRemakeBinding>inflateInternal(inflater, R.layout.activity_main_remake, null, false, component);
  }

  public static ActivityMainRemakeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainRemakeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a hierarchy inflated from activity_main_remake; the library
    // result is cast to this type.
    return (ActivityMainRemakeBinding)bind(component, view, R.layout.activity_main_remake);
  }
}
