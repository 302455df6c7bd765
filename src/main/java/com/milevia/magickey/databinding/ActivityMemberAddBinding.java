/*
 * Declares the typed holder for the activity_member_add layout. It exposes three edit texts and
 * the binding of an included toolbar layout, plus static factories. The inflate overloads without
 * a component pass DataBindingUtil's default component. Every inflate path ends in the library's
 * inflateInternal with this layout's id. The bind overloads end in the inherited static bind,
 * whose result is cast to this type.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_member_add. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityMemberAddBinding extends ViewDataBinding {
  @NonNull
  public final EditText departEt;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final EditText phoneEt;

  /**
   * Holds the child binding of the included toolbar layout, not a view; the toolbar's views are
   * reached through it.
   */
  @NonNull
  public final LayoutToolbarRemakeBinding toolbar;

  /**
   * The subclass takes the toolbar from slot 1 but passes it last, after the edit texts from slots
   * 2 to 4.
   */
  protected ActivityMemberAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText departEt,
      EditText nameEt,
      EditText phoneEt,
      LayoutToolbarRemakeBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.departEt = departEt;
    this.nameEt = nameEt;
    this.phoneEt = phoneEt;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityMemberAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_member_add, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMemberAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The inflated tree includes the toolbar layout, so its child binding is created along with
    // this one.
    return ViewDataBinding.<ActivityMemberAddBinding>inflateInternal(inflater, R.layout.activity_member_add, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMemberAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, leaving placement to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_member_add, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMemberAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMemberAddBinding>inflateInternal(inflater, R.layout.activity_member_add, null, false, component);
  }

  public static ActivityMemberAddBinding bind(@NonNull View view) {
    // The view must be the root of an activity_member_add tree; the component is the default one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMemberAddBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMemberAddBinding)bind(component, view, R.layout.activity_member_add);
  }
}
