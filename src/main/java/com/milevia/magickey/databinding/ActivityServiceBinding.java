/*
 * Declares the typed fields for the activity_service layout, with two frame containers, two lists
 * and an included toolbar binding, and the static ways to get an instance. The inflate overloads
 * end in ViewDataBinding.inflateInternal and the bind overloads in ViewDataBinding.bind, both with
 * this layout's id. The shorter forms fill in DataBindingUtil.getDefaultComponent(). The concrete
 * subclass supplies the views through the protected constructor.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_service. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityServiceBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bgVg;

  @NonNull
  public final RecyclerView bottomFunctionRv;

  @NonNull
  public final RecyclerView rv;

  /**
   * This is a nested binding, not a view; the toolbar's own views are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final FrameLayout topFunction;

  /**
   * The parameters run alphabetically, with toolbar fourth, and the concrete subclass's casts must
   * follow this order. _localFieldCount is 1 there, for the toolbar.
   */
  protected ActivityServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bgVg,
      RecyclerView bottomFunctionRv,
      RecyclerView rv,
      LayoutToolbarBinding toolbar,
      FrameLayout topFunction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgVg = bgVg;
    this.bottomFunctionRv = bottomFunctionRv;
    this.rv = rv;
    this.toolbar = toolbar;
    this.topFunction = topFunction;
  }

  @NonNull
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates under root and attaches only when attachToRoot is true. A null root gives the view
    // no parent layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_service, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here. The layout id decides which layout is inflated and which
    // binding is built, so the typed result holds.
    return ViewDataBinding.<ActivityServiceBinding>inflateInternal(inflater, R.layout.activity_service, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so the caller must place the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_service, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityServiceBinding>inflateInternal(inflater, R.layout.activity_service, null, false, component);
  }

  public static ActivityServiceBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id makes the base class build this layout's binding, which the cast relies on.
    return (ActivityServiceBinding)bind(component, view, R.layout.activity_service);
  }
}
