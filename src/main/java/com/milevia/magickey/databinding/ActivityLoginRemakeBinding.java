/*
 * Exposes the activity_login_remake views as typed fields: three TextViews, two EditTexts and a
 * CheckBox, with no included binding. The inflate and bind overloads without a component read
 * DataBindingUtil.getDefaultComponent(). Each then forwards to the overload that takes a
 * component. Only those overloads call ViewDataBinding, passing R.layout.activity_login_remake. A
 * subclass resolves each view and passes them to the protected constructor, which stores them
 * after the base class is initialised.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_login_remake. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityLoginRemakeBinding extends ViewDataBinding {
  @NonNull
  public final TextView loginTv;

  /**
   * Only a field for the input view; reading or checking its text is left to callers.
   */
  @NonNull
  public final EditText msgCodeEt;

  @NonNull
  public final EditText phoneEt;

  /**
   * Checked state is not read or stored by this class.
   */
  @NonNull
  public final CheckBox readCb;

  @NonNull
  public final TextView readTv;

  @NonNull
  public final TextView sendCodeTv;

  /**
   * The base class gets the observable local field count; the six views arrive already cast, in
   * parameter order.
   */
  protected ActivityLoginRemakeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loginTv,
      EditText msgCodeEt,
      EditText phoneEt,
      CheckBox readCb,
      TextView readTv,
      TextView sendCodeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginTv = loginTv;
    this.msgCodeEt = msgCodeEt;
    this.phoneEt = phoneEt;
    this.readCb = readCb;
    this.readTv = readTv;
    this.sendCodeTv = sendCodeTv;
  }

  @NonNull
  public static ActivityLoginRemakeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; a null root leaves the tree unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_login_remake, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLoginRemakeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<ActivityLoginRemakeBinding>inflateInternal(inflater, R.layout.activity_login_remake, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginRemakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_login_remake, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLoginRemakeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller must add the returned tree to a container.
    return ViewDataBinding.<ActivityLoginRemakeBinding>inflateInternal(inflater, R.layout.activity_login_remake, null, false, component);
  }

  public static ActivityLoginRemakeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityLoginRemakeBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds this layout's binding over an already inflated view; the cast narrows the base result
    // to this type.
    return (ActivityLoginRemakeBinding)bind(component, view, R.layout.activity_login_remake);
  }
}
