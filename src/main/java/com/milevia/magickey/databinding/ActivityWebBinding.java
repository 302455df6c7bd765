/*
 * Exposes a MaterialCardView, a plain View, a RelativeLayout and an ImageView of one layout as
 * public typed fields, with static inflate and bind factories for that layout. The factories
 * without a component use DataBindingUtil.getDefaultComponent() and delegate onward. Each ends in
 * inflateInternal or the base bind with R.layout.activity_web. ActivityWebBindingImpl supplies the
 * four views through the protected constructor.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_web. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView appletTopCv;

  /**
   * Typed as View, so only View methods are available without a cast.
   */
  @NonNull
  public final View btnMenuBack;

  @NonNull
  public final RelativeLayout closeRl;

  @NonNull
  public final ImageView ivBack;

  protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView appletTopCv,
      View btnMenuBack,
      RelativeLayout closeRl,
      ImageView ivBack) {
    // Runs before the fields are stored; the Impl passes 0 as the observed-field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.appletTopCv = appletTopCv;
    this.btnMenuBack = btnMenuBack;
    this.closeRl = closeRl;
    this.ivBack = ivBack;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_web, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding for the inflated layout, and root and attachToRoot
    // behave as in LayoutInflater.inflate.
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_web, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, null, false, component);
  }

  public static ActivityWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id given to the base bind says which layout the view was inflated from; it must
    // be activity_web for the cast to hold.
    return (ActivityWebBinding)bind(component, view, R.layout.activity_web);
  }
}
