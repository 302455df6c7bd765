/*
 * Holds final references to the six views of the fragment_app_market layout: the loading
 * ImageView, ProgressBar and RelativeLayout, the SmartRefreshLayout srl, the title TextView and
 * webview. webview is typed as the imported SDK WebView class, not android.webkit.WebView. Static
 * factories inflate the layout or wrap a view already inflated from it. Overloads without a
 * component fetch DataBindingUtil.getDefaultComponent() and forward to the overloads that take it,
 * ending in ViewDataBinding.inflateInternal or ViewDataBinding.bind for
 * R.layout.fragment_app_market.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

public abstract class FragmentAppMarketBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final WebView webview;

  /**
   * Parameters are ordered alphabetically by field name, so a subclass must hand over each view by
   * its matching type and position; all views must come from the tree under _root.
   */
  protected FragmentAppMarketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLoading, ProgressBar pbLoading, RelativeLayout rlLoading, SmartRefreshLayout srl,
      TextView titleTv, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoading = ivLoading;
    this.pbLoading = pbLoading;
    this.rlLoading = rlLoading;
    this.srl = srl;
    this.titleTv = titleTv;
    this.webview = webview;
  }

  @NonNull
  public static FragmentAppMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false only applies root's layout
    // parameters to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_app_market, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentAppMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_app_market and returns the binding produced for that
    // layout, typed as this class.
    return ViewDataBinding.<FragmentAppMarketBinding>inflateInternal(inflater, R.layout.fragment_app_market, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_app_market, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentAppMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned root view is detached until the caller adds it.
    return ViewDataBinding.<FragmentAppMarketBinding>inflateInternal(inflater, R.layout.fragment_app_market, null, false, component);
  }

  public static FragmentAppMarketBinding bind(@NonNull View view) {
    // Supplies the default component and forwards to the overload that performs the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentAppMarketBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the fragment_app_market layout id and casts it, so the view must
    // come from that layout.
    return (FragmentAppMarketBinding)bind(component, view, R.layout.fragment_app_market);
  }
}
