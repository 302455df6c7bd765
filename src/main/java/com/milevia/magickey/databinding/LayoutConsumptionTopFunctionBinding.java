/*
 * Exposes the views of the layout_consumption_top_function resource as typed final fields: three
 * TextViews, a CheckedTextView and a MaterialCardView. The static inflate overloads create the
 * layout, and bind wraps a view that is already inflated. All of them go through ViewDataBinding
 * with this layout's id and the default binding component unless one is given. A concrete subclass
 * locates the views and passes them to the protected constructor.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.milevia.magickey.R;

public abstract class LayoutConsumptionTopFunctionBinding extends ViewDataBinding {
  @NonNull
  public final TextView balanceTv;

  @NonNull
  public final TextView cmpNameTv;

  /**
   * A CheckedTextView, so besides its text it carries a checked state that callers can read or
   * toggle.
   */
  @NonNull
  public final CheckedTextView moneyCtv;

  /**
   * Card view from the layout, stored as the concrete MaterialCardView type so card-specific
   * setters are reachable without a cast.
   */
  @NonNull
  public final MaterialCardView rechargeCv;

  @NonNull
  public final TextView subsidyTv;

  /**
   * Views arrive in alphabetical order of the field names. A subclass that reorders same-typed
   * arguments would compile but assign the wrong TextView.
   */
  protected LayoutConsumptionTopFunctionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView balanceTv, TextView cmpNameTv, CheckedTextView moneyCtv,
      MaterialCardView rechargeCv, TextView subsidyTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceTv = balanceTv;
    this.cmpNameTv = cmpNameTv;
    this.moneyCtv = moneyCtv;
    this.rechargeCv = rechargeCv;
    this.subsidyTv = subsidyTv;
  }

  @NonNull
  public static LayoutConsumptionTopFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the default component and defers to the overload below.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutConsumptionTopFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutConsumptionTopFunctionBinding>inflateInternal(inflater, R.layout.layout_consumption_top_function, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutConsumptionTopFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutConsumptionTopFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach flag mean the root is returned unattached.
    return ViewDataBinding.<LayoutConsumptionTopFunctionBinding>inflateInternal(inflater, R.layout.layout_consumption_top_function, null, false, component);
  }

  public static LayoutConsumptionTopFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutConsumptionTopFunctionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for a view whose root was inflated from layout_consumption_top_function.
    return (LayoutConsumptionTopFunctionBinding)bind(component, view, R.layout.layout_consumption_top_function);
  }
}
