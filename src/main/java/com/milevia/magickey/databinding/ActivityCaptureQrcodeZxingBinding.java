/*
 * Provides static ways to obtain the binding for activity_capture_qrcode_zxing, either by
 * inflating that layout or by attaching to an existing view. The layout exposes no views through
 * fields, so callers reach its content only through getRoot(). Overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and delegate to the overload that takes
 * one. That overload calls ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_capture_qrcode_zxing.
 */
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
 * Typed holder for the views of activity_capture_qrcode_zxing. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityCaptureQrcodeZxingBinding extends ViewDataBinding {

  /**
   * There are no view arguments here; subclasses pass only the root and their count of observed
   * local fields.
   */
  protected ActivityCaptureQrcodeZxingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityCaptureQrcodeZxingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root provides the layout parameters; the view is added to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_capture_qrcode_zxing, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCaptureQrcodeZxingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCaptureQrcodeZxingBinding>inflateInternal(inflater, R.layout.activity_capture_qrcode_zxing, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCaptureQrcodeZxingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_capture_qrcode_zxing, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCaptureQrcodeZxingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns a root view with no parent, which the caller must add to a hierarchy.
    return ViewDataBinding.<ActivityCaptureQrcodeZxingBinding>inflateInternal(inflater, R.layout.activity_capture_qrcode_zxing, null, false, component);
  }

  public static ActivityCaptureQrcodeZxingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityCaptureQrcodeZxingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_capture_qrcode_zxing.
    return (ActivityCaptureQrcodeZxingBinding)bind(component, view, R.layout.activity_capture_qrcode_zxing);
  }
}
