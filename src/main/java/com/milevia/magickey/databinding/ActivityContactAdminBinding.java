/*
 * Gives typed access to the RecyclerView of activity_contact_admin. It also provides static
 * factory methods for the concrete binding, either inflating that layout or binding an existing
 * view. Overloads without a component argument supply DataBindingUtil.getDefaultComponent() and
 * delegate to the overload that takes one. That overload calls ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_contact_admin.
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

import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_contact_admin. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityContactAdminBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  /**
   * Subclasses pass the list they found in the inflated tree, along with their count of observed
   * local fields.
   */
  protected ActivityContactAdminBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  @NonNull
  public static ActivityContactAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the view is not added to root, which only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_contact_admin, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityContactAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityContactAdminBinding>inflateInternal(inflater, R.layout.activity_contact_admin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContactAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_contact_admin, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityContactAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns a view with no parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<ActivityContactAdminBinding>inflateInternal(inflater, R.layout.activity_contact_admin, null, false, component);
  }

  public static ActivityContactAdminBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityContactAdminBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for views inflated from activity_contact_admin, because the cast relies on that
    // layout id.
    return (ActivityContactAdminBinding)bind(component, view, R.layout.activity_contact_admin);
  }
}
