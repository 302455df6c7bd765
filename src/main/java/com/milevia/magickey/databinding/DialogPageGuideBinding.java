/*
 * Binds the dialog_page_guide layout to two final fields, the TextView pageTv and the
 * ConstraintLayout rootCl. It also offers static factories that inflate the layout or wrap a view
 * already inflated from it. The factories without a component argument supply
 * DataBindingUtil.getDefaultComponent() and defer to the overloads that take one, which end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind for R.layout.dialog_page_guide.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public abstract class DialogPageGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView pageTv;

  @NonNull
  public final ConstraintLayout rootCl;

  /**
   * The views passed in must belong to the same inflated tree as _root, because the final fields
   * keep these exact instances.
   */
  protected DialogPageGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView pageTv, ConstraintLayout rootCl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageTv = pageTv;
    this.rootCl = rootCl;
  }

  @NonNull
  public static DialogPageGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true also adds the new view to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_page_guide, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogPageGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPageGuideBinding>inflateInternal(inflater, R.layout.dialog_page_guide, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPageGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated view without a parent, so the caller has to attach it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_page_guide, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogPageGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPageGuideBinding>inflateInternal(inflater, R.layout.dialog_page_guide, null, false, component);
  }

  public static DialogPageGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogPageGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The view's layout id selects the binding, which is then cast to this type.
    return (DialogPageGuideBinding)bind(component, view, R.layout.dialog_page_guide);
  }
}
