/*
 * Abstract binding for activity_create_depart that exposes the department-name EditText, the
 * parent TextView and the included toolbar's binding, all filled by a subclass through the
 * protected constructor. Each static factory funnels into ViewDataBinding.inflateInternal or the
 * base bind with R.layout.activity_create_depart. The overloads without a component first fetch
 * DataBindingUtil.getDefaultComponent(). The single-argument inflate creates the tree with no
 * parent and without attaching it.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_create_depart. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityCreateDepartBinding extends ViewDataBinding {
  @NonNull
  public final EditText departNameEt;

  @NonNull
  public final TextView parentDepartTv;

  /**
   * Holds the included layout's own binding rather than a View; the subclass registers it as a
   * contained binding so rebinds and lifecycle calls reach it.
   */
  @NonNull
  public final LayoutToolbarRemakeBinding toolbar;

  protected ActivityCreateDepartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText departNameEt,
      TextView parentDepartTv,
      LayoutToolbarRemakeBinding toolbar) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 1 for
    // its toolbar slot.
    super(_bindingComponent, _root, _localFieldCount);
    this.departNameEt = departNameEt;
    this.parentDepartTv = parentDepartTv;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityCreateDepartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_create_depart, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCreateDepartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates through the data-binding runtime, which builds the concrete subclass and returns it
    // typed as this abstract class.
    return ViewDataBinding.<ActivityCreateDepartBinding>inflateInternal(inflater, R.layout.activity_create_depart, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateDepartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_create_depart, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCreateDepartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attach false creates the view detached, so no parent layout params are
    // applied to its root.
    return ViewDataBinding.<ActivityCreateDepartBinding>inflateInternal(inflater, R.layout.activity_create_depart, null, false, component);
  }

  public static ActivityCreateDepartBinding bind(@NonNull View view) {
    // Same pattern as inflate: the default component is looked up and the deprecated overload does
    // the work.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityCreateDepartBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_create_depart tree; another layout
    // yields a binding of a different type.
    return (ActivityCreateDepartBinding)bind(component, view, R.layout.activity_create_depart);
  }
}
