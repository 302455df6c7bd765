/*
 * Gives calling code typed access to the two text views and the included toolbar binding of the
 * activity_authorized_complete layout. It also provides static entry points that build the
 * concrete binding, either by inflating that layout or by attaching to a view that is already
 * inflated. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its sibling that takes one. Every path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_authorized_complete.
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
 * Typed holder for the views of activity_authorized_complete. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityAuthorizedCompleteBinding extends ViewDataBinding {
  @NonNull
  public final TextView startDateTv;

  @NonNull
  public final TextView stopDateTv;

  /**
   * This is the binding of an included layout rather than a plain view, so the toolbar's own views
   * are reached through this object.
   */
  @NonNull
  public final LayoutToolbarRemakeBinding toolbar;

  /**
   * Protected so that only a subclass can build it; the subclass passes the views it located in
   * the inflated tree and the number of local fields it observes.
   */
  protected ActivityAuthorizedCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView startDateTv,
      TextView stopDateTv,
      LayoutToolbarRemakeBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startDateTv = startDateTv;
    this.stopDateTv = stopDateTv;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAuthorizedCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, the inflated view is returned unattached, and root is still used
    // for its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_authorized_complete, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAuthorizedCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAuthorizedCompleteBinding>inflateInternal(inflater, R.layout.activity_authorized_complete, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAuthorizedCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_authorized_complete, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAuthorizedCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<ActivityAuthorizedCompleteBinding>inflateInternal(inflater, R.layout.activity_authorized_complete, null, false, component);
  }

  public static ActivityAuthorizedCompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityAuthorizedCompleteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view was inflated from activity_authorized_complete, since the
    // lookup is keyed by that layout id.
    return (ActivityAuthorizedCompleteBinding)bind(component, view, R.layout.activity_authorized_complete);
  }
}
