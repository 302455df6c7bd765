/*
 * Declares the typed binding for layout_empty, with one text field and static factories that
 * inflate or bind that layout. Each inflate overload ends in inflateInternal with
 * R.layout.layout_empty, and both bind overloads end in the base bind lookup. The overloads that
 * take no component pass DataBindingUtil's default component. The concrete subclass supplies the
 * views through the protected constructor.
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
 * Typed holder for the views of layout_empty. All fields are final and set once in the
 * constructor.
 */
public abstract class LayoutEmptyBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyTv;

  /**
   * Subclasses pass the number of observed fields and the text view they located in the tree.
   */
  protected LayoutEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyTv = emptyTv;
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_empty, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<LayoutEmptyBinding>inflateInternal(inflater, R.layout.layout_empty, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_empty, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout parameters are applied to
    // the root.
    return ViewDataBinding.<LayoutEmptyBinding>inflateInternal(inflater, R.layout.layout_empty, null, false, component);
  }

  public static LayoutEmptyBinding bind(@NonNull View view) {
    // Uses the default component, so any component set globally through DataBindingUtil applies
    // here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutEmptyBinding)bind(component, view, R.layout.layout_empty);
  }
}
