/*
 * Declares the abstract binding for the face-detection layout: it holds final references to the
 * layout's views and offers static factories that either inflate that layout or attach to a view
 * tree that is already inflated. The constructor only stores the views it is handed, so a concrete
 * subclass must map the tree and pass each view in the matching position. Each shorter inflate or
 * bind overload fills in the default binding component and forwards to the overload that names
 * R.layout.activity_face_detect.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public abstract class ActivityFaceDetectBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final Button btnMenuBack;

  @NonNull
  public final Button btnMenuRefresh;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final TextView countDownTv;

  @NonNull
  public final ImageView faceIv;

  @NonNull
  public final TextView faceStatusTv;

  @NonNull
  public final TextView hintTv1;

  @NonNull
  public final TextView hintTv2;

  @NonNull
  public final Button multiBtn;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final RelativeLayout rlTopMenu;

  @NonNull
  public final View shadeV;

  @NonNull
  public final SurfaceView sv;

  @NonNull
  public final View view;

  /**
   * Arguments are stored in the order declared here, so a subclass must pass views in exactly this
   * order. For example, the Impl passes bindings[12] first, so bottomLl gets that slot.
   */
  protected ActivityFaceDetectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLl, Button btnMenuBack, Button btnMenuRefresh, Button cancelBtn,
      Button confirmBtn, TextView countDownTv, ImageView faceIv, TextView faceStatusTv,
      TextView hintTv1, TextView hintTv2, Button multiBtn, TextView privacyTv,
      RelativeLayout rlTopMenu, View shadeV, SurfaceView sv, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLl = bottomLl;
    this.btnMenuBack = btnMenuBack;
    this.btnMenuRefresh = btnMenuRefresh;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.countDownTv = countDownTv;
    this.faceIv = faceIv;
    this.faceStatusTv = faceStatusTv;
    this.hintTv1 = hintTv1;
    this.hintTv2 = hintTv2;
    this.multiBtn = multiBtn;
    this.privacyTv = privacyTv;
    this.rlTopMenu = rlTopMenu;
    this.shadeV = shadeV;
    this.sv = sv;
    this.view = view;
  }

  @NonNull
  public static ActivityFaceDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFaceDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the face-detect layout. It treats root and attachToRoot as
    // LayoutInflater.inflate does: the parent supplies layout params, and the flag decides whether
    // the view is added to it.
    return ViewDataBinding.<ActivityFaceDetectBinding>inflateInternal(inflater, R.layout.activity_face_detect, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFaceDetectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFaceDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated tree has no parent and no parent-derived
    // layout params.
    return ViewDataBinding.<ActivityFaceDetectBinding>inflateInternal(inflater, R.layout.activity_face_detect, null, false, component);
  }

  public static ActivityFaceDetectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFaceDetectBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks the binding up by the layout id and returns a ViewDataBinding, hence the
    // cast to this type.
    return (ActivityFaceDetectBinding)bind(component, view, R.layout.activity_face_detect);
  }
}
