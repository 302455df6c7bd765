/*
 * Holds the four views of the fragment_subscription layout (a CardView, a RecyclerView, a
 * SmartRefreshLayout and a title TextView) and offers static factories that inflate that layout or
 * bind to an existing view of it. Each overload without a component passes DataBindingUtil's
 * default component to the one that takes it. Those overloads hand R.layout.fragment_subscription
 * to ViewDataBinding.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.milevia.magickey.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentSubscriptionBinding extends ViewDataBinding {
  @NonNull
  public final CardView releaseCv;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView titleTv;

  /**
   * Stores the views supplied by the concrete subclass in the parameter order releaseCv, rv, srl,
   * titleTv. They are final and never reassigned.
   */
  protected FragmentSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView releaseCv, RecyclerView rv, SmartRefreshLayout srl, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.releaseCv = releaseCv;
    this.rv = rv;
    this.srl = srl;
    this.titleTv = titleTv;
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and attachToRoot decides whether the view is added to root
    // now.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSubscriptionBinding>inflateInternal(inflater, R.layout.fragment_subscription, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a root, the view is created with no parent and no container layout parameters.
    return ViewDataBinding.<FragmentSubscriptionBinding>inflateInternal(inflater, R.layout.fragment_subscription, null, false, component);
  }

  /**
   * Binds a view that is already inflated rather than inflating one. The view must come from
   * fragment_subscription for the cast in the overload below to hold.
   */
  public static FragmentSubscriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubscriptionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSubscriptionBinding)bind(component, view, R.layout.fragment_subscription);
  }
}
