/*
 * Holds the eight views of the fragment_service layout and offers static factories to inflate that
 * layout or bind an existing view of it. The views are an AppBarLayout, a CollapsingToolbarLayout,
 * three RecyclerViews, a SmartRefreshLayout, a LinearLayout and a plain View. Overloads without a
 * component supply DataBindingUtil's default one and delegate to the overloads that take it. Those
 * pass R.layout.fragment_service to ViewDataBinding to build the concrete binding.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.milevia.magickey.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentServiceBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout ctl;

  @NonNull
  public final RecyclerView expandRv;

  /**
   * Typed only as View, so any type-specific call on it needs a cast.
   */
  @NonNull
  public final View floatingView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView shrinkRv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final LinearLayout topFunctionLl;

  /**
   * Parameters follow the order in which the fields are declared. rv, expandRv and shrinkRv share
   * a type, so swapping any two would compile and bind the wrong list.
   */
  protected FragmentServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout ctl, RecyclerView expandRv, View floatingView,
      RecyclerView rv, RecyclerView shrinkRv, SmartRefreshLayout srl, LinearLayout topFunctionLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.ctl = ctl;
    this.expandRv = expandRv;
    this.floatingView = floatingView;
    this.rv = rv;
    this.shrinkRv = shrinkRv;
    this.srl = srl;
    this.topFunctionLl = topFunctionLl;
  }

  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives layout parameters to the inflated view, and attachToRoot decides whether the view
    // is also added to root now.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentServiceBinding>inflateInternal(inflater, R.layout.fragment_service, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is created without container layout parameters and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with no attach leaves the view parentless for the caller to place.
    return ViewDataBinding.<FragmentServiceBinding>inflateInternal(inflater, R.layout.fragment_service, null, false, component);
  }

  public static FragmentServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_service.
    return (FragmentServiceBinding)bind(component, view, R.layout.fragment_service);
  }
}
