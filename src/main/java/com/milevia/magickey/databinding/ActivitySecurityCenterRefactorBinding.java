/*
 * Declares the abstract binding for the security-center layout, exposing its RecyclerView and
 * SwipeRefreshLayout as final fields. A concrete subclass maps the tree and passes both views to
 * the constructor. The inflate and bind overloads without a component supply the default one and
 * forward to the overloads that name R.layout.activity_security_center_refactor.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevia.magickey.R;

public abstract class ActivitySecurityCenterRefactorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout srl;

  /**
   * A subclass must pass the list first and the refresh layout second, since they are stored in
   * that order.
   */
  protected ActivitySecurityCenterRefactorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rv, SwipeRefreshLayout srl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.srl = srl;
  }

  @NonNull
  public static ActivitySecurityCenterRefactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySecurityCenterRefactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent given as root supplies layout params; attachToRoot decides whether the inflated
    // tree is added to it.
    return ViewDataBinding.<ActivitySecurityCenterRefactorBinding>inflateInternal(inflater, R.layout.activity_security_center_refactor, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySecurityCenterRefactorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySecurityCenterRefactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the tree detached and without parent-derived layout params.
    return ViewDataBinding.<ActivitySecurityCenterRefactorBinding>inflateInternal(inflater, R.layout.activity_security_center_refactor, null, false, component);
  }

  public static ActivitySecurityCenterRefactorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySecurityCenterRefactorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base lookup is keyed by the layout id and returns a ViewDataBinding, hence the cast.
    return (ActivitySecurityCenterRefactorBinding)bind(component, view, R.layout.activity_security_center_refactor);
  }
}
