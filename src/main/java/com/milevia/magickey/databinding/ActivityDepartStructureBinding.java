/*
 * Abstract binding for activity_depart_structure that exposes two RecyclerViews (hierarchy and
 * organisation structure) and the included toolbar's binding, all filled once by a subclass
 * through the protected constructor. Each static factory resolves to
 * ViewDataBinding.inflateInternal or the base bind with R.layout.activity_depart_structure. The
 * overloads without a component first pass in DataBindingUtil.getDefaultComponent(). The
 * single-argument inflate creates a detached tree.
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
 * Typed holder for the views of activity_depart_structure. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityDepartStructureBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView hierarchyRv;

  @NonNull
  public final RecyclerView orgStructureRv;

  /**
   * Holds the included layout's binding, not a View; the subclass makes it a contained binding so
   * rebinds and lifecycle calls reach it.
   */
  @NonNull
  public final LayoutToolbarRemakeBinding toolbar;

  protected ActivityDepartStructureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView hierarchyRv,
      RecyclerView orgStructureRv,
      LayoutToolbarRemakeBinding toolbar) {
    // _localFieldCount sizes the base class's observed-field table; the subclass passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.hierarchyRv = hierarchyRv;
    this.orgStructureRv = orgStructureRv;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityDepartStructureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_depart_structure, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDepartStructureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The data-binding runtime inflates the layout and builds the concrete subclass, returned
    // typed as this abstract class.
    return ViewDataBinding.<ActivityDepartStructureBinding>inflateInternal(inflater, R.layout.activity_depart_structure, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDepartStructureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_depart_structure, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDepartStructureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attach false leaves the view unattached, with no parent layout params
    // applied.
    return ViewDataBinding.<ActivityDepartStructureBinding>inflateInternal(inflater, R.layout.activity_depart_structure, null, false, component);
  }

  public static ActivityDepartStructureBinding bind(@NonNull View view) {
    // Looks up the default component and lets the deprecated overload do the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityDepartStructureBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an activity_depart_structure tree.
    return (ActivityDepartStructureBinding)bind(component, view, R.layout.activity_depart_structure);
  }
}
