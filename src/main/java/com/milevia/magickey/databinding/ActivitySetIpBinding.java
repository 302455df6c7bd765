/*
 * Gives typed, non-null references to the views of the activity_set_ip layout: a CardView, six
 * EditTexts, and the included toolbar layout held as its own binding. Instances come from the
 * static inflate and bind factories; the overloads without a component fetch the default
 * DataBindingComponent, and every path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id. A subclass passes the located views to the protected
 * constructor, and the final fields keep them for the binding's life.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public abstract class ActivitySetIpBinding extends ViewDataBinding {
  @NonNull
  public final CardView confirmCv;

  /**
   * EditText.getText returns an Editable; callers convert it with toString before parsing or
   * comparing.
   */
  @NonNull
  public final EditText gatewayEt;

  @NonNull
  public final EditText ipEt;

  @NonNull
  public final EditText portEt;

  @NonNull
  public final EditText serverIpEt;

  @NonNull
  public final EditText serverPortEt;

  @NonNull
  public final EditText subnetmaskEt;

  /**
   * A nested binding because the toolbar comes from an included layout; its views are reached
   * through this object.
   */
  @NonNull
  public final LayoutToolbarRemakeBinding toolbar;

  /**
   * Six EditText parameters in a row share one type, so a subclass that swaps two of them still
   * compiles; the order here is alphabetical by field name.
   */
  protected ActivitySetIpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView confirmCv, EditText gatewayEt, EditText ipEt, EditText portEt, EditText serverIpEt,
      EditText serverPortEt, EditText subnetmaskEt, LayoutToolbarRemakeBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmCv = confirmCv;
    this.gatewayEt = gatewayEt;
    this.ipEt = ipEt;
    this.portEt = portEt;
    this.serverIpEt = serverIpEt;
    this.serverPortEt = serverPortEt;
    this.subnetmaskEt = subnetmaskEt;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySetIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, null unless one has been set, and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_set_ip, root, attachToRoot,
   *   component)
   */
  @NonNull
  @Deprecated
  public static ActivitySetIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ActivitySetIpBinding>inflateInternal(inflater, R.layout.activity_set_ip, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetIpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view has no layout parameters yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_set_ip, null, false,
   *   component)
   */
  @NonNull
  @Deprecated
  public static ActivitySetIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySetIpBinding>inflateInternal(inflater, R.layout.activity_set_ip, null, false, component);
  }

  public static ActivitySetIpBinding bind(@NonNull View view) {
    // For a view that already holds this layout, such as the one set as an activity's content
    // view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySetIpBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding for activity_set_ip is of this type; the view must come
    // from that layout.
    return (ActivitySetIpBinding)bind(component, view, R.layout.activity_set_ip);
  }
}
