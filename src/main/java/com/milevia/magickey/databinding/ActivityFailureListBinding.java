package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_failure_list. All fields are final and set once in the constructor.
 */
public abstract class ActivityFailureListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bottomCl;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rv;

  @NonNull
  public final android.widget.EditText searchEt;

  @NonNull
  public final android.widget.CheckedTextView selectAllCtv;

  @NonNull
  public final LayoutToolbarRemakeBinding toolbar;


  protected ActivityFailureListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout bottomCl,
      androidx.recyclerview.widget.RecyclerView rv,
      android.widget.EditText searchEt,
      android.widget.CheckedTextView selectAllCtv,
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
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_failure_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityFailureListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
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
    return (ActivityFailureListBinding)bind(component, view, R.layout.activity_failure_list);
  }
}
