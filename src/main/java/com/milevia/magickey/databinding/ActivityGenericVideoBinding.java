/*
 * Exposes the activity_generic_video views as typed fields: the binding of an included toolbar and
 * an ExoPlayer PlayerView. The inflate and bind overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that take one. Only those
 * overloads call into ViewDataBinding with this layout id. A subclass resolves the views and
 * passes them to the protected constructor.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_generic_video. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityGenericVideoBinding extends ViewDataBinding {
  /**
   * A binding for the included layout_toolbar, not a view; its own views live on that object.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * The ExoPlayer view; attaching a player to it is left to callers.
   */
  @NonNull
  public final PlayerView videoPv;

  /**
   * The local field count goes to the base class; the toolbar binding and player view arrive
   * already cast.
   */
  protected ActivityGenericVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutToolbarBinding toolbar,
      PlayerView videoPv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.videoPv = videoPv;
  }

  @NonNull
  public static ActivityGenericVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_generic_video, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGenericVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; otherwise root, if given, only
    // supplies layout params.
    return ViewDataBinding.<ActivityGenericVideoBinding>inflateInternal(inflater, R.layout.activity_generic_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGenericVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_generic_video, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGenericVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller decides where the returned tree goes.
    return ViewDataBinding.<ActivityGenericVideoBinding>inflateInternal(inflater, R.layout.activity_generic_video, null, false, component);
  }

  public static ActivityGenericVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityGenericVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding for this layout over an existing view, then narrows the base type by
    // cast.
    return (ActivityGenericVideoBinding)bind(component, view, R.layout.activity_generic_video);
  }
}
