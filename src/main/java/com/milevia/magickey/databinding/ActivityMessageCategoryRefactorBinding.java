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
 * Typed holder for the views of activity_message_category_refactor. All fields are final and set once in the constructor.
 */
public abstract class ActivityMessageCategoryRefactorBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.card.MaterialCardView actionAgreeCv;

  @NonNull
  public final com.google.android.material.card.MaterialCardView actionCancelCv;

  @NonNull
  public final com.google.android.material.card.MaterialCardView actionRejectCv;

  @NonNull
  public final android.widget.RelativeLayout actionRl;

  @NonNull
  public final android.widget.CheckBox allCheckCb;

  @NonNull
  public final android.widget.RelativeLayout rootVg;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rv;


  protected ActivityMessageCategoryRefactorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.card.MaterialCardView actionAgreeCv,
      com.google.android.material.card.MaterialCardView actionCancelCv,
      com.google.android.material.card.MaterialCardView actionRejectCv,
      android.widget.RelativeLayout actionRl,
      android.widget.CheckBox allCheckCb,
      android.widget.RelativeLayout rootVg,
      androidx.recyclerview.widget.RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionAgreeCv = actionAgreeCv;
    this.actionCancelCv = actionCancelCv;
    this.actionRejectCv = actionRejectCv;
    this.actionRl = actionRl;
    this.allCheckCb = allCheckCb;
    this.rootVg = rootVg;
    this.rv = rv;
  }

  @NonNull
  public static ActivityMessageCategoryRefactorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_message_category_refactor, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMessageCategoryRefactorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageCategoryRefactorBinding>inflateInternal(inflater, R.layout.activity_message_category_refactor, root, attachToRoot, component);
  }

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
    return ViewDataBinding.<ActivityMessageCategoryRefactorBinding>inflateInternal(inflater, R.layout.activity_message_category_refactor, null, false, component);
  }

  public static ActivityMessageCategoryRefactorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMessageCategoryRefactorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMessageCategoryRefactorBinding)bind(component, view, R.layout.activity_message_category_refactor);
  }
}
