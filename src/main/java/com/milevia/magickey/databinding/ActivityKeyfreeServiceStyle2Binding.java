/*
 * Exposes the activity_keyfree_service_style2 views as typed fields: two MaterialCardViews, a
 * TextView, a RecyclerView and the binding of an included toolbar. The inflate and bind overloads
 * without a component fill in DataBindingUtil.getDefaultComponent(). Each then forwards to the
 * overload that takes a component. Only those overloads call into ViewDataBinding with this layout
 * id. A subclass locates the views and passes them to the protected constructor in the order the
 * parameters list them.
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

import com.google.android.material.card.MaterialCardView;
import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_keyfree_service_style2. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityKeyfreeServiceStyle2Binding extends ViewDataBinding {
  /**
   * The card around the unread count; itemUnreadNumTv is a separate field and nothing here ties
   * the two together.
   */
  @NonNull
  public final MaterialCardView itemUnreadNumCv;

  @NonNull
  public final TextView itemUnreadNumTv;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final MaterialCardView securityCenterCv;

  /**
   * A binding for the included layout_toolbar; its views are reached through it, not through this
   * class.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * The base class gets the observable local field count; the subclass supplies each view already
   * cast to its parameter type.
   */
  protected ActivityKeyfreeServiceStyle2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView itemUnreadNumCv,
      TextView itemUnreadNumTv,
      RecyclerView rv,
      MaterialCardView securityCenterCv,
      LayoutToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemUnreadNumCv = itemUnreadNumCv;
    this.itemUnreadNumTv = itemUnreadNumTv;
    this.rv = rv;
    this.securityCenterCv = securityCenterCv;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityKeyfreeServiceStyle2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; a null root leaves the tree unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_keyfree_service_style2, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityKeyfreeServiceStyle2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the binding inflateInternal builds; attachToRoot true also adds the tree
    // to root.
    return ViewDataBinding.<ActivityKeyfreeServiceStyle2Binding>inflateInternal(inflater, R.layout.activity_keyfree_service_style2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKeyfreeServiceStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_keyfree_service_style2, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityKeyfreeServiceStyle2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller places the returned tree.
    return ViewDataBinding.<ActivityKeyfreeServiceStyle2Binding>inflateInternal(inflater, R.layout.activity_keyfree_service_style2, null, false, component);
  }

  public static ActivityKeyfreeServiceStyle2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityKeyfreeServiceStyle2Binding bind(@NonNull View view, @Nullable Object component) {
    // Creates this layout's binding over an existing view; the cast narrows the result returned by
    // the base bind.
    return (ActivityKeyfreeServiceStyle2Binding)bind(component, view, R.layout.activity_keyfree_service_style2);
  }
}
