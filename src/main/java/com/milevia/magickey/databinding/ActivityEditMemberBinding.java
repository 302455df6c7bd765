/*
 * Gives callers typed access to the activity_edit_member views: one text view, two edit texts and
 * the binding of an included toolbar layout. Each inflate or bind overload that takes no component
 * reads DataBindingUtil.getDefaultComponent() and forwards to its twin that takes one. Only those
 * twins reach ViewDataBinding, through inflateInternal or bind with this layout id. A concrete
 * subclass finds the views and hands them to the protected constructor, so nothing here looks
 * views up itself.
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
 * Typed holder for the views of activity_edit_member. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityEditMemberBinding extends ViewDataBinding {
  @NonNull
  public final TextView departTv;

  @NonNull
  public final EditText memberNameEt;

  @NonNull
  public final EditText phoneEt;

  /**
   * A child binding rather than a view; the toolbar's own views are reached through this object.
   */
  @NonNull
  public final LayoutToolbarRemakeBinding toolbar;

  /**
   * _localFieldCount is how many observable local fields the base class tracks for this binding;
   * the view arguments arrive already cast by the subclass.
   */
  protected ActivityEditMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView departTv,
      EditText memberNameEt,
      EditText phoneEt,
      LayoutToolbarRemakeBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.departTv = departTv;
    this.memberNameEt = memberNameEt;
    this.phoneEt = phoneEt;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityEditMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_edit_member, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityEditMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which binding to build; with attachToRoot true the
    // inflated tree is also added to root.
    return ViewDataBinding.<ActivityEditMemberBinding>inflateInternal(inflater, R.layout.activity_edit_member, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_edit_member, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityEditMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns the tree unattached, with no parent layout
    // params applied to its root.
    return ViewDataBinding.<ActivityEditMemberBinding>inflateInternal(inflater, R.layout.activity_edit_member, null, false, component);
  }

  public static ActivityEditMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityEditMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind builds a binding for this layout id over a view that already exists; the cast
    // narrows its result to this type.
    return (ActivityEditMemberBinding)bind(component, view, R.layout.activity_edit_member);
  }
}
