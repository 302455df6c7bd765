/*
 * Gives typed, non-null references to the views of the activity_release_range layout: two
 * TextViews, a RecyclerView, a ConstraintLayout, a title TextView and a plain View. Unlike layouts
 * that include a toolbar binding, every member here is a view, so there are no nested bindings to
 * rebind. Instances come from the static inflate and bind factories; the overloads without a
 * component fetch the default DataBindingComponent and forward, and every path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. A subclass passes
 * the located views to the protected constructor, and the final fields keep them unchanged.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.milevia.magickey.R;

public abstract class ActivityReleaseRangeBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final RecyclerView rv;

  /**
   * A ConstraintLayout view here, not an included binding, so its children are reached through
   * toolbarTitleTv or findViewById.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView toolbarTitleTv;

  /**
   * Typed only as View, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final View view;

  /**
   * Arguments are stored in the order given; a subclass must pass each view in the matching
   * position, since all three TextViews share one type and a swap would still compile.
   */
  protected ActivityReleaseRangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelTv, TextView confirmTv, RecyclerView rv, ConstraintLayout toolbar,
      TextView toolbarTitleTv, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.rv = rv;
    this.toolbar = toolbar;
    this.toolbarTitleTv = toolbarTitleTv;
    this.view = view;
  }

  @NonNull
  public static ActivityReleaseRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, null unless one has been set, and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_release_range, root,
   *   attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityReleaseRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<ActivityReleaseRangeBinding>inflateInternal(inflater, R.layout.activity_release_range, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReleaseRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view has no layout parameters yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_release_range, null, false,
   *   component)
   */
  @NonNull
  @Deprecated
  public static ActivityReleaseRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReleaseRangeBinding>inflateInternal(inflater, R.layout.activity_release_range, null, false, component);
  }

  public static ActivityReleaseRangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityReleaseRangeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding for activity_release_range is of this type; the view must
    // come from that layout.
    return (ActivityReleaseRangeBinding)bind(component, view, R.layout.activity_release_range);
  }
}
