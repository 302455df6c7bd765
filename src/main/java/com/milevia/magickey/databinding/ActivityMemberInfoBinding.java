/*
 * Declares the typed holder for the activity_member_info layout. It exposes three text views, an
 * image view and the binding of an included toolbar layout, along with static factories. Inflate
 * calls without a component use DataBindingUtil's default component and end in the library's
 * inflateInternal with this layout's id. Bind calls end in the inherited static bind with the same
 * id, and the result is cast to this abstract type. A subclass fills the five final fields through
 * the protected constructor.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_member_info. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityMemberInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView cardSerialTv;

  @NonNull
  public final TextView deptNameTv;

  @NonNull
  public final TextView nameTv;

  /**
   * Exposed as an ImageView; the layout's view with this role must be of that type for the
   * subclass cast to hold.
   */
  @NonNull
  public final ImageView profileIv;

  /**
   * A child binding for the included toolbar layout, not a view; its own views are reached through
   * it.
   */
  @NonNull
  public final LayoutToolbarRemakeBinding toolbar;

  /**
   * The five views arrive in the parameter order shown and are stored unchanged; _localFieldCount
   * tells the base class how many observed fields to track.
   */
  protected ActivityMemberInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cardSerialTv,
      TextView deptNameTv,
      TextView nameTv,
      ImageView profileIv,
      LayoutToolbarRemakeBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardSerialTv = cardSerialTv;
    this.deptNameTv = deptNameTv;
    this.nameTv = nameTv;
    this.profileIv = profileIv;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_member_info, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated view
    // is added to it.
    return ViewDataBinding.<ActivityMemberInfoBinding>inflateInternal(inflater, R.layout.activity_member_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_member_info, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMemberInfoBinding>inflateInternal(inflater, R.layout.activity_member_info, null, false, component);
  }

  public static ActivityMemberInfoBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_member_info tree; the default component is
    // used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMemberInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns the general binding type, so the result is cast down to this
    // class.
    return (ActivityMemberInfoBinding)bind(component, view, R.layout.activity_member_info);
  }
}
