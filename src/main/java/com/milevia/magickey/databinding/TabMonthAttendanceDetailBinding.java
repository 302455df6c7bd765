/*
 * Holds typed references to the three views of the tab_month_attendance_detail layout: the root
 * constraint layout, a checked text view and a card view. Static factories inflate that layout or
 * bind an existing view to it through the AndroidX data binding library. The factories without a
 * component argument forward to their deprecated versions with DataBindingUtil's default
 * component. Each path ends in inflateInternal or the inherited bind, whose result is cast to this
 * type.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public abstract class TabMonthAttendanceDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout currentMonthCl;

  @NonNull
  public final CheckedTextView tabCtv;

  @NonNull
  public final CardView tabIndicator;

  /**
   * The three fields are final and assigned once here. The subclass supplies views it has already
   * found in the tree, so callers never have to look them up.
   */
  protected TabMonthAttendanceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout currentMonthCl, CheckedTextView tabCtv,
      CardView tabIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentMonthCl = currentMonthCl;
    this.tabCtv = tabCtv;
    this.tabIndicator = tabIndicator;
  }

  @NonNull
  public static TabMonthAttendanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabMonthAttendanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is false, root only provides layout params; the
    // returned view is not yet in any parent.
    return (TabMonthAttendanceDetailBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.tab_month_attendance_detail, root, attachToRoot, component);
  }

  @NonNull
  public static TabMonthAttendanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabMonthAttendanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, no container layout params are applied and the view stays detached until
    // the caller adds getRoot() somewhere.
    return (TabMonthAttendanceDetailBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.tab_month_attendance_detail, null, false, component);
  }

  public static TabMonthAttendanceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TabMonthAttendanceDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of a tab_month_attendance_detail layout; views from
    // other layouts do not give this binding.
    return (TabMonthAttendanceDetailBinding) bind(component, view,
        R.layout.tab_month_attendance_detail);
  }
}
