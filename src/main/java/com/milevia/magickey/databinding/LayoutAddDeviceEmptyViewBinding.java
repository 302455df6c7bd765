/*
 * Gives typed access to the views of the layout_add_device_empty_view resource, which holds a
 * single MaterialCardView here, on top of ViewDataBinding. An instance comes either from one of
 * the static inflate overloads, which build the view tree, or from bind, which wraps a view that
 * is already inflated. Every path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this layout's id. The overloads without a component pass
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

import com.google.android.material.card.MaterialCardView;
import com.milevia.magickey.R;

public abstract class LayoutAddDeviceEmptyViewBinding extends ViewDataBinding {
  /**
   * Card view found in the inflated layout. It is assigned once in the constructor and annotated
   * as never null.
   */
  @NonNull
  public final MaterialCardView researchCv;

  /**
   * Protected, so only a concrete subclass builds the binding, and it must supply the card view it
   * already located.
   */
  protected LayoutAddDeviceEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView researchCv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.researchCv = researchCv;
  }

  @NonNull
  public static LayoutAddDeviceEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component and delegates, so the four-argument overload does the
    // inflation.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAddDeviceEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutAddDeviceEmptyViewBinding>inflateInternal(inflater, R.layout.layout_add_device_empty_view, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutAddDeviceEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAddDeviceEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToParent false, the root comes back detached, so the caller
    // must add it to a hierarchy itself.
    return ViewDataBinding.<LayoutAddDeviceEmptyViewBinding>inflateInternal(inflater, R.layout.layout_add_device_empty_view, null, false, component);
  }

  public static LayoutAddDeviceEmptyViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAddDeviceEmptyViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view's root was inflated from layout_add_device_empty_view.
    return (LayoutAddDeviceEmptyViewBinding)bind(component, view, R.layout.layout_add_device_empty_view);
  }
}
