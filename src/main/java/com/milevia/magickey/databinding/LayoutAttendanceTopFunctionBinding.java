/*
 * Holds typed references to the views of the layout_attendance_top_function resource: four
 * TextViews, a plain View and the enclosing ConstraintLayout. Callers either inflate the layout
 * through a static inflate overload or attach to an existing view with bind. Both routes resolve
 * to ViewDataBinding with this layout's id, using the default binding component unless one is
 * given. Once the constructor has run, the fields never change.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public abstract class LayoutAttendanceTopFunctionBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorTv;

  @NonNull
  public final TextView holidayTv;

  /**
   * Typed only as View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View iv0;

  @NonNull
  public final TextView monthTv;

  @NonNull
  public final TextView normalTv;

  @NonNull
  public final ConstraintLayout topFunctionCl;

  /**
   * Parameters follow the alphabetical order of the field names. A subclass must pass the views in
   * that order, because swapping two TextViews would still compile but wire the wrong view to each
   * field.
   */
  protected LayoutAttendanceTopFunctionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView errorTv, TextView holidayTv, View iv0, TextView monthTv,
      TextView normalTv, ConstraintLayout topFunctionCl) {
    // The local field count is forwarded unchanged to ViewDataBinding before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.errorTv = errorTv;
    this.holidayTv = holidayTv;
    this.iv0 = iv0;
    this.monthTv = monthTv;
    this.normalTv = normalTv;
    this.topFunctionCl = topFunctionCl;
  }

  @NonNull
  public static LayoutAttendanceTopFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Defaults the component and forwards, so the four-argument overload is the only one that
    // inflates with a parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAttendanceTopFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutAttendanceTopFunctionBinding>inflateInternal(inflater, R.layout.layout_attendance_top_function, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutAttendanceTopFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAttendanceTopFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller places the returned root.
    return ViewDataBinding.<LayoutAttendanceTopFunctionBinding>inflateInternal(inflater, R.layout.layout_attendance_top_function, null, false, component);
  }

  public static LayoutAttendanceTopFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAttendanceTopFunctionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from layout_attendance_top_function.
    return (LayoutAttendanceTopFunctionBinding)bind(component, view, R.layout.layout_attendance_top_function);
  }
}
