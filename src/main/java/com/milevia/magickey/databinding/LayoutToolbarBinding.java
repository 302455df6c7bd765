/*
 * Gives typed access to the seven views of the layout_toolbar resource: two RelativeLayouts, an
 * ImageView, a TextView and three plain Views. Callers obtain it through a static inflate overload
 * or through bind on an already inflated view. Each path resolves in ViewDataBinding with this
 * layout's id, using the default component unless one is given. Every field is final and set in
 * the protected constructor.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public abstract class LayoutToolbarBinding extends ViewDataBinding {
  @NonNull
  public final View moreV;

  @NonNull
  public final ImageView toolbarArrowV;

  /**
   * RelativeLayout container, kept apart from toolbarArrowV so the group and the image inside it
   * can be handled separately.
   */
  @NonNull
  public final RelativeLayout toolbarBackVg;

  @NonNull
  public final View toolbarMenuV;

  @NonNull
  public final TextView toolbarTitleTv;

  @NonNull
  public final RelativeLayout toolbarVg;

  /**
   * A field literally named view, typed as plain View.
   */
  @NonNull
  public final View view;

  /**
   * Arguments follow the alphabetical order of the field names. Three of them are plain Views, so
   * passing them in the wrong order would compile without error.
   */
  protected LayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View moreV, ImageView toolbarArrowV, RelativeLayout toolbarBackVg, View toolbarMenuV,
      TextView toolbarTitleTv, RelativeLayout toolbarVg, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreV = moreV;
    this.toolbarArrowV = toolbarArrowV;
    this.toolbarBackVg = toolbarBackVg;
    this.toolbarMenuV = toolbarMenuV;
    this.toolbarTitleTv = toolbarTitleTv;
    this.toolbarVg = toolbarVg;
    // The parameter named view shadows the field, so the this prefix is what makes the assignment
    // reach the field.
    this.view = view;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component and forwards to the four-argument overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutToolbarBinding>inflateInternal(inflater, R.layout.layout_toolbar, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the returned root stands alone.
    return ViewDataBinding.<LayoutToolbarBinding>inflateInternal(inflater, R.layout.layout_toolbar, null, false, component);
  }

  public static LayoutToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose root was inflated from layout_toolbar.
    return (LayoutToolbarBinding)bind(component, view, R.layout.layout_toolbar);
  }
}
