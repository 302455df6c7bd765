/*
 * Binds the layout_service_footer resource and exposes its LinearLayout and three TextViews as
 * final fields. Instances come from the static inflate overloads, which build the layout, or from
 * bind for an existing view. Every path ends in ViewDataBinding with this layout's id, and the
 * default component is used when none is passed. The protected constructor stores each view
 * exactly once.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public abstract class LayoutServiceFooterBinding extends ViewDataBinding {
  /**
   * The LinearLayout container from the footer layout. It is kept separately from appMarketTv so
   * the container and its text can be handled independently.
   */
  @NonNull
  public final LinearLayout appMarketLl;

  @NonNull
  public final TextView appMarketTv;

  @NonNull
  public final TextView contactNumberTv;

  @NonNull
  public final TextView tv0;

  /**
   * The argument order matches the alphabetical field order, and a subclass must keep to it.
   */
  protected LayoutServiceFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout appMarketLl, TextView appMarketTv, TextView contactNumberTv, TextView tv0) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appMarketLl = appMarketLl;
    this.appMarketTv = appMarketTv;
    this.contactNumberTv = contactNumberTv;
    this.tv0 = tv0;
  }

  @NonNull
  public static LayoutServiceFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the default component and delegates to the four-argument form.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutServiceFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutServiceFooterBinding>inflateInternal(inflater, R.layout.layout_service_footer, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutServiceFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutServiceFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a root that is not attached to any parent.
    return ViewDataBinding.<LayoutServiceFooterBinding>inflateInternal(inflater, R.layout.layout_service_footer, null, false, component);
  }

  public static LayoutServiceFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutServiceFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's root was inflated from layout_service_footer.
    return (LayoutServiceFooterBinding)bind(component, view, R.layout.layout_service_footer);
  }
}
