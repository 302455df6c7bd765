/*
 * Exposes the ImageView ivRefresh, the RelativeLayout rlBg and the TextView tipTv of the
 * dialog_tip_custom layout as final fields. Static inflate and bind factories create the binding
 * from a fresh inflation or from a view that was already inflated. Every overload without a
 * component argument looks up DataBindingUtil.getDefaultComponent() and calls the overload that
 * accepts it, so all paths meet in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.dialog_tip_custom.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public abstract class DialogTipCustomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final TextView tipTv;

  /**
   * The three views must be the ones found in the tree rooted at _root; they stay fixed for the
   * life of the binding.
   */
  protected DialogTipCustomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRefresh, RelativeLayout rlBg, TextView tipTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRefresh = ivRefresh;
    this.rlBg = rlBg;
    this.tipTv = tipTv;
  }

  @NonNull
  public static DialogTipCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is used only to build layout parameters; with true, the new
    // view is also appended to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_tip_custom, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogTipCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_tip_custom and returns the binding created for that layout.
    return ViewDataBinding.<DialogTipCustomBinding>inflateInternal(inflater, R.layout.dialog_tip_custom, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTipCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_tip_custom, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogTipCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view stays detached until the caller adds it.
    return ViewDataBinding.<DialogTipCustomBinding>inflateInternal(inflater, R.layout.dialog_tip_custom, null, false, component);
  }

  public static DialogTipCustomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogTipCustomBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding by the dialog_tip_custom layout id and casts it to this type.
    return (DialogTipCustomBinding)bind(component, view, R.layout.dialog_tip_custom);
  }
}
