/*
 * Exposes the activity_failure_list views as typed fields: a bottom ConstraintLayout, a
 * RecyclerView, a search EditText, a CheckedTextView and the binding of an included toolbar. The
 * inflate overloads without a component fill in DataBindingUtil.getDefaultComponent(), and so do
 * the bind overloads. Each then calls the overload that takes a component. Only those overloads
 * reach ViewDataBinding, passing R.layout.activity_failure_list. A subclass does the view lookup
 * and calls the protected constructor with the results.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_failure_list. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityFailureListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomCl;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final CheckedTextView selectAllCtv;

  /**
   * Holds the included toolbar's binding; reach its views through it rather than through this
   * class.
   */
  @NonNull
  public final LayoutToolbarRemakeBinding toolbar;

  /**
   * The base class receives the count of observable local fields; the five views arrive already
   * cast, in the order the subclass maps them.
   */
  protected ActivityFailureListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomCl,
      RecyclerView rv,
      EditText searchEt,
      CheckedTextView selectAllCtv,
      LayoutToolbarRemakeBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomCl = bottomCl;
    this.rv = rv;
    this.searchEt = searchEt;
    this.selectAllCtv = selectAllCtv;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityFailureListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component; root may be null, in which case nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_failure_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityFailureListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params for the returned root view.
    return ViewDataBinding.<ActivityFailureListBinding>inflateInternal(inflater, R.layout.activity_failure_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFailureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_failure_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityFailureListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach: the returned tree stands alone until a caller adds it somewhere.
    return ViewDataBinding.<ActivityFailureListBinding>inflateInternal(inflater, R.layout.activity_failure_list, null, false, component);
  }

  public static ActivityFailureListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityFailureListBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for this layout over an already inflated view; the cast narrows the base
    // result to this type.
    return (ActivityFailureListBinding)bind(component, view, R.layout.activity_failure_list);
  }
}
