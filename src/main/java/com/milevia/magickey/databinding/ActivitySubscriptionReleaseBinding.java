/*
 * Exposes an EditText, a MaterialCardView, a TextView and a RecyclerView of one layout as public
 * typed fields, with static inflate and bind factories for that layout. The overloads without a
 * component fetch DataBindingUtil.getDefaultComponent() and delegate to the ones that take it.
 * Those call inflateInternal or the base bind with R.layout.activity_subscription_release. Unlike
 * the toolbar layouts, this one has no included binding, and its Impl passes 0 observed fields.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.milevia.magickey.R;

/**
 * Typed holder for the views of activity_subscription_release. All fields are final and set once in the
 * constructor.
 */
public abstract class ActivitySubscriptionReleaseBinding extends ViewDataBinding {
  @NonNull
  public final EditText contentEt;

  @NonNull
  public final MaterialCardView rangeCv;

  @NonNull
  public final TextView rangeTv;

  @NonNull
  public final RecyclerView rv;

  protected ActivitySubscriptionReleaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText contentEt,
      MaterialCardView rangeCv,
      TextView rangeTv,
      RecyclerView rv) {
    // The base constructor takes the root and the observed-field count before the four views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentEt = contentEt;
    this.rangeCv = rangeCv;
    this.rangeTv = rangeTv;
    this.rv = rv;
  }

  @NonNull
  public static ActivitySubscriptionReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, which is read afresh on every call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_subscription_release, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySubscriptionReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; with false, root, if any, is used only
    // for layout parameters.
    return ViewDataBinding.<ActivitySubscriptionReleaseBinding>inflateInternal(inflater, R.layout.activity_subscription_release, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySubscriptionReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_subscription_release, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySubscriptionReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the parent-relative layout parameters of the layout's top
    // element are not applied.
    return ViewDataBinding.<ActivitySubscriptionReleaseBinding>inflateInternal(inflater, R.layout.activity_subscription_release, null, false, component);
  }

  public static ActivitySubscriptionReleaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySubscriptionReleaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_subscription_release for this cast to hold.
    return (ActivitySubscriptionReleaseBinding)bind(component, view, R.layout.activity_subscription_release);
  }
}
