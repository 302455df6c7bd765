/*
 * Exposes the activity_keyfree_service views as typed fields: two RecyclerViews and a
 * SwipeRefreshLayout, with no included binding. Each inflate or bind overload that takes no
 * component fills in DataBindingUtil.getDefaultComponent() and calls the overload that takes one.
 * Only the overloads taking a component call ViewDataBinding with
 * R.layout.activity_keyfree_service. A subclass looks up the views and passes them to the
 * protected constructor, which stores them after the base class is set up.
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

/**
 * Typed holder for the views of activity_keyfree_service. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityKeyfreeServiceBinding extends ViewDataBinding {
  /**
   * A second list, separate from rv; both are plain RecyclerViews with no adapter set here.
   */
  @NonNull
  public final RecyclerView bottomFunctionRv;

  @NonNull
  public final RecyclerView rv;

  /**
   * The pull-to-refresh container; refresh handling is left to callers.
   */
  @NonNull
  public final SwipeRefreshLayout srl;

  /**
   * The base class gets the observable local field count; the three views arrive already cast.
   */
  protected ActivityKeyfreeServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView bottomFunctionRv,
      RecyclerView rv,
      SwipeRefreshLayout srl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomFunctionRv = bottomFunctionRv;
    this.rv = rv;
    this.srl = srl;
  }

  @NonNull
  public static ActivityKeyfreeServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_keyfree_service, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityKeyfreeServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ActivityKeyfreeServiceBinding>inflateInternal(inflater, R.layout.activity_keyfree_service, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKeyfreeServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_keyfree_service, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityKeyfreeServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned tree is unattached.
    return ViewDataBinding.<ActivityKeyfreeServiceBinding>inflateInternal(inflater, R.layout.activity_keyfree_service, null, false, component);
  }

  public static ActivityKeyfreeServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityKeyfreeServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding for this layout over a view that is already inflated; the cast narrows the
    // base result.
    return (ActivityKeyfreeServiceBinding)bind(component, view, R.layout.activity_keyfree_service);
  }
}
