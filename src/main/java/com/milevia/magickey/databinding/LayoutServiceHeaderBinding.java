/*
 * Wraps the layout_service_header resource, giving typed access to an ImageView and a plain View.
 * The static inflate overloads create the layout, and bind attaches to a view inflated elsewhere.
 * Both resolve through ViewDataBinding with this layout's id and the default binding component
 * unless a component is given.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public abstract class LayoutServiceHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adIv;

  /**
   * Declared as a plain View, so only View methods such as click listeners or visibility are
   * available without a cast.
   */
  @NonNull
  public final View closeV;

  /**
   * A concrete subclass finds both views and passes them here, image first and then the plain
   * view.
   */
  protected LayoutServiceHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adIv, View closeV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adIv = adIv;
    this.closeV = closeV;
  }

  @NonNull
  public static LayoutServiceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Defaults the component so inflation happens in one place, the overload below.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutServiceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutServiceHeaderBinding>inflateInternal(inflater, R.layout.layout_service_header, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutServiceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutServiceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the caller must add the returned root to a container.
    return ViewDataBinding.<LayoutServiceHeaderBinding>inflateInternal(inflater, R.layout.layout_service_header, null, false, component);
  }

  public static LayoutServiceHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutServiceHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view whose root came from layout_service_header.
    return (LayoutServiceHeaderBinding)bind(component, view, R.layout.layout_service_header);
  }
}
