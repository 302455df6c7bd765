/*
 * Gives typed, non-null references to the views of the activity_month_attendance_detail layout: a
 * RecyclerView, a TabLayout, the RelativeLayout around the tabs, and the included toolbar layout,
 * which is exposed as its own binding rather than as a view. Instances come from the static
 * inflate and bind factories. The overloads without a component fetch the default
 * DataBindingComponent and forward, so every path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this one layout id. The constructor is protected, so a subclass that
 * has already located the views passes them in, and the final fields keep them for the binding's
 * lifetime.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.milevia.magickey.R;

/**
 * Abstract so that a subclass that knows where each view sits in the inflated tree can fill the
 * fields; callers hold this type.
 */
public abstract class ActivityMonthAttendanceDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final RelativeLayout tabRl;

  /**
   * A nested binding because the toolbar comes from an included layout; its views are reached
   * through this object.
   */
  @NonNull
  public final LayoutToolbarRemakeBinding toolbar;

  protected ActivityMonthAttendanceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rv, TabLayout tab, RelativeLayout tabRl,
      LayoutToolbarRemakeBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.tab = tab;
    this.tabRl = tabRl;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityMonthAttendanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the app-wide default DataBindingComponent, null unless one was set, and forwards to
    // the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_month_attendance_detail,
   *   root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMonthAttendanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMonthAttendanceDetailBinding>inflateInternal(inflater, R.layout.activity_month_attendance_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMonthAttendanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters until it is added
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_month_attendance_detail,
   *   null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMonthAttendanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMonthAttendanceDetailBinding>inflateInternal(inflater, R.layout.activity_month_attendance_detail, null, false, component);
  }

  public static ActivityMonthAttendanceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMonthAttendanceDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the binding built for this layout id is of this type; the view must
    // have been inflated from activity_month_attendance_detail.
    return (ActivityMonthAttendanceDetailBinding)bind(component, view, R.layout.activity_month_attendance_detail);
  }
}
