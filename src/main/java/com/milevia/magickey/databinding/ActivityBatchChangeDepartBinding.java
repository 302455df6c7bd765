/*
 * Gives typed access to the department text view, the selection count text view and the toolbar
 * include of activity_batch_change_depart. It also supplies static factory methods for the
 * concrete binding. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent() and call the overload that takes one. That overload either
 * inflates R.layout.activity_batch_change_depart through ViewDataBinding.inflateInternal or binds
 * an existing view through ViewDataBinding.bind.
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
 * Typed holder for the views of activity_batch_change_depart. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityBatchChangeDepartBinding extends ViewDataBinding {
  @NonNull
  public final TextView departTv;

  @NonNull
  public final TextView selectCountTv;

  /**
   * The toolbar is itself a binding, so its inner views are fields of this object rather than of
   * this class.
   */
  @NonNull
  public final LayoutToolbarRemakeBinding toolbar;

  /**
   * Only subclasses construct this class; they pass the located views and their count of observed
   * local fields.
   */
  protected ActivityBatchChangeDepartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView departTv,
      TextView selectCountTv,
      LayoutToolbarRemakeBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.departTv = departTv;
    this.selectCountTv = selectCountTv;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityBatchChangeDepartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the inflated view is not added to root, and root only shapes its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_batch_change_depart, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityBatchChangeDepartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBatchChangeDepartBinding>inflateInternal(inflater, R.layout.activity_batch_change_depart, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBatchChangeDepartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_batch_change_depart, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityBatchChangeDepartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent and no attachment, so the caller places getRoot() into a hierarchy
    // itself.
    return ViewDataBinding.<ActivityBatchChangeDepartBinding>inflateInternal(inflater, R.layout.activity_batch_change_depart, null, false, component);
  }

  public static ActivityBatchChangeDepartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityBatchChangeDepartBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view inflated from activity_batch_change_depart, whose layout id keys
    // the lookup.
    return (ActivityBatchChangeDepartBinding)bind(component, view, R.layout.activity_batch_change_depart);
  }
}
