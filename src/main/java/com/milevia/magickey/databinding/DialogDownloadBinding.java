/*
 * Gives typed handles to the card, progress bar and title text of the dialog_download layout, plus
 * static factories that either inflate that layout or wrap a view already inflated from it. Each
 * overload without a component argument fetches DataBindingUtil.getDefaultComponent() and defers
 * to the overload that takes one. As a result, inflation ends in ViewDataBinding.inflateInternal
 * and wrapping ends in ViewDataBinding.bind, both keyed by R.layout.dialog_download.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.milevia.magickey.R;

/**
 * Left abstract so that a subclass built for the layout can locate the views; the final fields are
 * set once, so a binding keeps the same views for its whole life.
 */
public abstract class DialogDownloadBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView backgroundCv;

  @NonNull
  public final QMUIProgressBar progress;

  @NonNull
  public final TextView titleTv;

  protected DialogDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView backgroundCv, QMUIProgressBar progress, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundCv = backgroundCv;
    this.progress = progress;
    this.titleTv = titleTv;
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends its layout parameters to the new view; with true,
    // the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_download, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDownloadBinding>inflateInternal(inflater, R.layout.dialog_download, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root view to a container
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_download, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDownloadBinding>inflateInternal(inflater, R.layout.dialog_download, null, false, component);
  }

  public static DialogDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to come from dialog_download, because the binding is looked up by that layout
    // id and then cast to this type.
    return (DialogDownloadBinding)bind(component, view, R.layout.dialog_download);
  }
}
