/*
 * Exposes the views of the popup_issue_card resource, a plain View, a RecyclerView and a TextView,
 * as typed final fields. The static inflate overloads build the layout, and bind wraps one that is
 * already inflated. Every path resolves in ViewDataBinding with this layout's id, and the default
 * binding component is used when none is passed. A concrete subclass supplies the located views to
 * the protected constructor.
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

public abstract class PopupIssueCardBinding extends ViewDataBinding {
  @NonNull
  public final View dismissV;

  /**
   * A RecyclerView, so the caller must give it an adapter and a layout manager before it shows any
   * rows.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tv0;

  /**
   * The order is alphabetical by field name, and the distinct types make a swap a cast error
   * rather than a silent mix-up.
   */
  protected PopupIssueCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dismissV, RecyclerView rv, TextView tv0) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dismissV = dismissV;
    this.rv = rv;
    this.tv0 = tv0;
  }

  @NonNull
  public static PopupIssueCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the default component and delegates to the four-argument overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupIssueCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<PopupIssueCardBinding>inflateInternal(inflater, R.layout.popup_issue_card, parent, attachToParent, component);
  }

  @NonNull
  public static PopupIssueCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupIssueCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller decides where the root goes.
    return ViewDataBinding.<PopupIssueCardBinding>inflateInternal(inflater, R.layout.popup_issue_card, null, false, component);
  }

  public static PopupIssueCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupIssueCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view whose root was inflated from popup_issue_card.
    return (PopupIssueCardBinding)bind(component, view, R.layout.popup_issue_card);
  }
}
