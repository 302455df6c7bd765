/*
 * Declares the abstract binding for the consumption header layout, exposing three TextViews for
 * the balance, subsidy and the text shown in cmpNameTv. A concrete subclass maps the tree and
 * passes the views to the constructor. The overloads without a component fill in the default one
 * and forward to the overloads that name R.layout.layout_consumption_top.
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

public abstract class LayoutConsumptionTopBinding extends ViewDataBinding {
  @NonNull
  public final TextView balanceTv;

  @NonNull
  public final TextView cmpNameTv;

  @NonNull
  public final TextView subsidyTv;

  /**
   * Views are stored positionally, so a subclass must pass balanceTv, cmpNameTv and subsidyTv in
   * this order.
   */
  protected LayoutConsumptionTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView balanceTv, TextView cmpNameTv, TextView subsidyTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceTv = balanceTv;
    this.cmpNameTv = cmpNameTv;
    this.subsidyTv = subsidyTv;
  }

  @NonNull
  public static LayoutConsumptionTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutConsumptionTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the header layout. root and attachToRoot behave as in LayoutInflater.inflate.
    return ViewDataBinding.<LayoutConsumptionTopBinding>inflateInternal(inflater, R.layout.layout_consumption_top, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutConsumptionTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutConsumptionTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the header is created detached, for a caller to add to a parent
    // later.
    return ViewDataBinding.<LayoutConsumptionTopBinding>inflateInternal(inflater, R.layout.layout_consumption_top, null, false, component);
  }

  public static LayoutConsumptionTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutConsumptionTopBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks the binding up by the layout id and returns a ViewDataBinding, hence the
    // cast to this type.
    return (LayoutConsumptionTopBinding)bind(component, view, R.layout.layout_consumption_top);
  }
}
