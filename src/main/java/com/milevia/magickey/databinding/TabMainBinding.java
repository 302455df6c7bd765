/*
 * Holds typed references to the five views of the tab_main layout and offers static factories that
 * inflate that layout or bind an existing view to it through the AndroidX data binding library.
 * Each factory without a component argument forwards to its deprecated twin with DataBindingUtil's
 * default component. Every path ends in inflateInternal or the inherited bind, which return a
 * concrete subclass instance that is then cast to this type.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.milevia.magickey.R;

public abstract class TabMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Space space;

  @NonNull
  public final ShapeableImageView tabDotIv;

  @NonNull
  public final CheckedTextView tabIconCtv;

  @NonNull
  public final CheckedTextView tabLabelCtv;

  /**
   * The fields are final and set once here, from views the subclass has already located in the
   * inflated tree, so callers can use them directly instead of calling findViewById.
   */
  protected TabMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, Space space, ShapeableImageView tabDotIv, CheckedTextView tabIconCtv,
      CheckedTextView tabLabelCtv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.space = space;
    this.tabDotIv = tabDotIv;
    this.tabIconCtv = tabIconCtv;
    this.tabLabelCtv = tabLabelCtv;
  }

  @NonNull
  public static TabMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the root only supplies layout params; the
    // caller still has to add binding.getRoot() to a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (TabMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tab_main, root,
        attachToRoot, component);
  }

  @NonNull
  public static TabMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means no container layout params are applied and nothing is attached, so the
    // caller must place getRoot() in a parent itself.
    return (TabMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tab_main, null,
        false, component);
  }

  public static TabMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TabMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a tab_main layout; a view from any other layout
    // gives no tab_main binding.
    return (TabMainBinding) bind(component, view, R.layout.tab_main);
  }
}
