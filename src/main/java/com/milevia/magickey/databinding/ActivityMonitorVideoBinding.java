/*
 * Declares the typed fields for the activity_monitor_video layout and the static ways to get an
 * instance. The layout holds an ExoPlayer PlayerView and the binding of an included toolbar
 * layout. The inflate overloads end in ViewDataBinding.inflateInternal and the bind overloads in
 * ViewDataBinding.bind, both with this layout's id. The shorter forms fill in
 * DataBindingUtil.getDefaultComponent().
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
 * Typed holder for the views of activity_monitor_video. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityMonitorVideoBinding extends ViewDataBinding {
  /**
   * This is a nested binding, not a view; the toolbar's views are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final PlayerView videoPv;

  /**
   * The parameter order, toolbar then videoPv, is what the concrete subclass's casts must follow.
   * _localFieldCount is 1 there, for the toolbar.
   */
  protected ActivityMonitorVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutToolbarBinding toolbar,
      PlayerView videoPv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.videoPv = videoPv;
  }

  @NonNull
  public static ActivityMonitorVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates under root and attaches only when attachToRoot is true. A null root gives the view
    // no parent layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_monitor_video, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMonitorVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here. The layout id decides which layout is inflated and which
    // binding is built, so the typed result holds.
    return ViewDataBinding.<ActivityMonitorVideoBinding>inflateInternal(inflater, R.layout.activity_monitor_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMonitorVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so the caller must place the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_monitor_video, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMonitorVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMonitorVideoBinding>inflateInternal(inflater, R.layout.activity_monitor_video, null, false, component);
  }

  public static ActivityMonitorVideoBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMonitorVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id makes the base class build this layout's binding, which the cast relies on.
    return (ActivityMonitorVideoBinding)bind(component, view, R.layout.activity_monitor_video);
  }
}
