/*
 * Holds the three views of the fragment_native_app_market layout (a RecyclerView, a
 * SmartRefreshLayout and a title TextView) and offers static factories that inflate that layout or
 * bind to an existing view of it. Overloads without a component add DataBindingUtil's default
 * component and delegate to the ones that take it. Those pass R.layout.fragment_native_app_market
 * to ViewDataBinding, which builds the concrete binding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.milevia.magickey.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentNativeAppMarketBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView titleTv;

  /**
   * Stores the views passed in by the concrete subclass, which must supply them in the order rv,
   * srl, titleTv. The fields are final and never reassigned.
   */
  protected FragmentNativeAppMarketBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rv, SmartRefreshLayout srl, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.srl = srl;
    this.titleTv = titleTv;
  }

  @NonNull
  public static FragmentNativeAppMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters for the inflated view, and attachToRoot decides whether the
    // view is also added to root now.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNativeAppMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNativeAppMarketBinding>inflateInternal(inflater, R.layout.fragment_native_app_market, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNativeAppMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view gets no container layout parameters and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNativeAppMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNativeAppMarketBinding>inflateInternal(inflater, R.layout.fragment_native_app_market, null, false, component);
  }

  public static FragmentNativeAppMarketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNativeAppMarketBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from fragment_native_app_market for this cast to hold.
    return (FragmentNativeAppMarketBinding)bind(component, view, R.layout.fragment_native_app_market);
  }
}
