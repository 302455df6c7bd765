/*
 * Declares the typed view fields for the popup_date_picker layout: a CardView, a DatePicker, an
 * ImageView, a TextView and a plain View. The static inflate and bind methods return a concrete
 * binding for this layout by going through ViewDataBinding with its layout id. That concrete
 * binding is PopupDatePickerBindingImpl, whose constructor locates the views and passes them here.
 * The component defaults to DataBindingUtil.getDefaultComponent().
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public abstract class PopupDatePickerBinding extends ViewDataBinding {
  @NonNull
  public final CardView confirmCv;

  @NonNull
  public final View line0V;

  @NonNull
  public final ImageView popupDismissIv;

  /**
   * The DatePicker from the layout. Callers read the chosen date from it directly, because this
   * binding stores no date itself.
   */
  @NonNull
  public final DatePicker popupDp;

  @NonNull
  public final TextView titleTv;

  /**
   * Parameter order is alphabetical by field name, and PopupDatePickerBindingImpl fills it from
   * bindings slots 5, 3, 2, 4 and 1 in that order.
   */
  protected PopupDatePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView confirmCv, View line0V, ImageView popupDismissIv, DatePicker popupDp,
      TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmCv = confirmCv;
    this.line0V = line0V;
    this.popupDismissIv = popupDismissIv;
    this.popupDp = popupDp;
    this.titleTv = titleTv;
  }

  @NonNull
  public static PopupDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Defaults the component and forwards to the four-argument overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<PopupDatePickerBinding>inflateInternal(inflater, R.layout.popup_date_picker, parent, attachToParent, component);
  }

  @NonNull
  public static PopupDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Produces a detached root, which the caller then places in its popup or container.
    return ViewDataBinding.<PopupDatePickerBinding>inflateInternal(inflater, R.layout.popup_date_picker, null, false, component);
  }

  public static PopupDatePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupDatePickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's root came from popup_date_picker.
    return (PopupDatePickerBinding)bind(component, view, R.layout.popup_date_picker);
  }
}
