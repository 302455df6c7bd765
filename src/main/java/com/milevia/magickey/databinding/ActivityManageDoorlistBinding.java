/*
 * Declares the typed view holder for the activity_manage_doorlist layout, with a single title text
 * view, and static factories that inflate or bind that layout. Every inflate overload ends in the
 * four-argument or two-argument form, which passes this layout's resource id to the library's
 * inflateInternal. bind(View) hands the default component to the two-argument bind, which calls
 * the inherited static bind with the layout id and casts the result to this type.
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
 * Typed holder for the views of activity_manage_doorlist. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityManageDoorlistBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTv;

  /**
   * Called by the subclass after it maps the views; _localFieldCount tells the base class how many
   * observed fields to track.
   */
  protected ActivityManageDoorlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTv = titleTv;
  }

  @NonNull
  public static ActivityManageDoorlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the component from DataBindingUtil.getDefaultComponent, which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_manage_doorlist, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityManageDoorlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityManageDoorlistBinding>inflateInternal(inflater, R.layout.activity_manage_doorlist, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManageDoorlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // into a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_manage_doorlist, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityManageDoorlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityManageDoorlistBinding>inflateInternal(inflater, R.layout.activity_manage_doorlist, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_manage_doorlist tree.
   */
  public static ActivityManageDoorlistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityManageDoorlistBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns the general binding type, so it is cast down to this class here.
    return (ActivityManageDoorlistBinding)bind(component, view, R.layout.activity_manage_doorlist);
  }
}
