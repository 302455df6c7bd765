/*
 * Declares the typed holder for the activity_manage_record_new layout, exposing a relative layout
 * and two text views, plus the static ways to obtain one. Inflation goes through the library's
 * inflateInternal with this layout's resource id. Binding an existing view goes through the
 * inherited static bind with the same id. The overloads without a component pass along
 * DataBindingUtil's default component. The subclass supplies the three views through the protected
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

/**
 * Typed holder for the views of activity_manage_record_new. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityManageRecordNewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout listParentRl;

  @NonNull
  public final TextView monthNumTv;

  @NonNull
  public final TextView monthTv;

  /**
   * Argument order must match the subclass's slot order: slot 1 is list_parent_rl, slot 2 is
   * month_num_tv and slot 3 is month_tv.
   */
  protected ActivityManageRecordNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout listParentRl,
      TextView monthNumTv,
      TextView monthTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listParentRl = listParentRl;
    this.monthNumTv = monthNumTv;
    this.monthTv = monthTv;
  }

  @NonNull
  public static ActivityManageRecordNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated view
    // is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_manage_record_new, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityManageRecordNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The generic type argument fixes the return type; inflateInternal inflates
    // R.layout.activity_manage_record_new, whatever layout the caller expects.
    return ViewDataBinding.<ActivityManageRecordNewBinding>inflateInternal(inflater, R.layout.activity_manage_record_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManageRecordNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToRoot false, so the returned root is not yet
    // in any hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_manage_record_new, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityManageRecordNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityManageRecordNewBinding>inflateInternal(inflater, R.layout.activity_manage_record_new, null, false, component);
  }

  public static ActivityManageRecordNewBinding bind(@NonNull View view) {
    // Uses the default component; the caller receives the concrete subclass instance typed as this
    // abstract class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityManageRecordNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the inherited bind result, which is typed as the general binding class.
    return (ActivityManageRecordNewBinding)bind(component, view, R.layout.activity_manage_record_new);
  }
}
