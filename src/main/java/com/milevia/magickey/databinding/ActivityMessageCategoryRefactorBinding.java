/*
 * Declares the typed view fields for the activity_message_category_refactor layout, along with the
 * static ways to get an instance. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout's resource id, and every bind overload ends in ViewDataBinding.bind with the
 * same id. The shorter forms fill in DataBindingUtil.getDefaultComponent() as the component. The
 * concrete subclass hands the found views to the protected constructor, which stores them.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_message_category_refactor. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivityMessageCategoryRefactorBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView actionAgreeCv;

  @NonNull
  public final MaterialCardView actionCancelCv;

  @NonNull
  public final MaterialCardView actionRejectCv;

  /**
   * This field holds a layout container, not the rootVg field. The binding's root view is a
   * separate object that the subclass keeps.
   */
  @NonNull
  public final RelativeLayout actionRl;

  @NonNull
  public final CheckBox allCheckCb;

  @NonNull
  public final RelativeLayout rootVg;

  @NonNull
  public final RecyclerView rv;

  /**
   * Receives views that have already been found in the inflated tree. _localFieldCount tells the
   * base class how many observable slots to reserve; ActivityMessageCategoryRefactorBindingImpl
   * passes 0.
   */
  protected ActivityMessageCategoryRefactorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView actionAgreeCv,
      MaterialCardView actionCancelCv,
      MaterialCardView actionRejectCv,
      RelativeLayout actionRl,
      CheckBox allCheckCb,
      RelativeLayout rootVg,
      RecyclerView rv) {
    // The base class must be set up before the fields, and Java requires this call first.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionAgreeCv = actionAgreeCv;
    this.actionCancelCv = actionCancelCv;
    this.actionRejectCv = actionRejectCv;
    this.actionRl = actionRl;
    this.allCheckCb = allCheckCb;
    this.rootVg = rootVg;
    this.rv = rv;
  }

  /**
   * Inflates under root and attaches only when attachToRoot is true. A null root leaves the
   * inflated view without parent layout params.
   */
  @NonNull
  public static ActivityMessageCategoryRefactorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component, so this behaves like the deprecated four-argument form with
    // that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_message_category_refactor, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMessageCategoryRefactorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here. The layout id tells inflateInternal which layout to inflate and
    // which binding to build, which is why the typed result holds.
    return ViewDataBinding.<ActivityMessageCategoryRefactorBinding>inflateInternal(inflater, R.layout.activity_message_category_refactor, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching. The caller must add the root view to a
   * hierarchy itself.
   */
  @NonNull
  public static ActivityMessageCategoryRefactorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_message_category_refactor, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMessageCategoryRefactorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent and false attach flag are fixed here, matching the one-argument overload.
    return ViewDataBinding.<ActivityMessageCategoryRefactorBinding>inflateInternal(inflater, R.layout.activity_message_category_refactor, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivityMessageCategoryRefactorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMessageCategoryRefactorBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id makes the base class build the binding for this layout, and the cast
    // to this type relies on that.
    return (ActivityMessageCategoryRefactorBinding)bind(component, view, R.layout.activity_message_category_refactor);
  }
}
