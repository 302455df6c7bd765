/*
 * Holds typed references to the views of the fragment_mine layout and offers static factories that
 * either inflate that layout or attach to a view already inflated from it. Each factory without a
 * component argument passes DataBindingUtil's default component to the overload that takes one.
 * Those overloads hand the layout id to ViewDataBinding, which builds the concrete binding. The
 * constructor only stores the views it is given, so every field is fixed for the life of the
 * binding and each is marked non-null. Callers read the fields directly, since no binding
 * variables or observable data are declared here.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.milevia.magickey.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Abstract: instances come from a subclass that locates each view in the inflated tree and passes
 * it to the constructor, so code using the layout depends only on these fields and the static
 * factories.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  /**
   * Like every field below, this is final and set once in the constructor from the view the
   * subclass supplies.
   */
  @NonNull
  public final ImageView changeCmpIv;

  @NonNull
  public final ImageView deviceManageIv;

  @NonNull
  public final ImageView imageAppAuthorizeIcon;

  @NonNull
  public final ImageView imageDeviceWords;

  @NonNull
  public final ImageView imageDoorlistIcon;

  @NonNull
  public final ImageView imageFaceDetectIcon;

  @NonNull
  public final ImageView imageManageAboutIcon;

  @NonNull
  public final ImageView imageManageAccountIcon;

  @NonNull
  public final ImageView imageManageGestureIcon;

  @NonNull
  public final ImageView imageManageIntegrationIcon;

  @NonNull
  public final ImageView imageManageRecordIcon;

  @NonNull
  public final ImageView imageManageSecretIcon;

  @NonNull
  public final ImageView imageMyMsgIcon;

  @NonNull
  public final ImageView imagePersonnelAuthorize;

  @NonNull
  public final ImageView imageUsageScene;

  @NonNull
  public final ImageView ivManageAboutReddot;

  @NonNull
  public final LinearLayout llBody;

  /**
   * msgDot and rivAvatar are typed as the Material ShapeableImageView rather than plain ImageView,
   * so its shape API is reachable without a cast.
   */
  @NonNull
  public final ShapeableImageView msgDot;

  @NonNull
  public final TextView orgTitle;

  /**
   * Typed as the QMUI layout class, so that library's methods can be called on it directly.
   */
  @NonNull
  public final QMUILinearLayout qlManageLayout;

  @NonNull
  public final ShapeableImageView rivAvatar;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlAppAuthorize;

  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final RelativeLayout rlChangeCmp;

  @NonNull
  public final RelativeLayout rlDeviceManage;

  @NonNull
  public final RelativeLayout rlDeviceWords;

  @NonNull
  public final RelativeLayout rlDoorlist;

  @NonNull
  public final RelativeLayout rlFaceDetect;

  @NonNull
  public final RelativeLayout rlGesture;

  @NonNull
  public final RelativeLayout rlIntegration;

  @NonNull
  public final RelativeLayout rlMyMsg;

  @NonNull
  public final RelativeLayout rlPersonnelAuthorize;

  @NonNull
  public final RelativeLayout rlRecord;

  @NonNull
  public final RelativeLayout rlSecret;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final RelativeLayout rlSpecialDoorlist;

  @NonNull
  public final RelativeLayout rlUsageScene;

  @NonNull
  public final TextView specialDoorCountTv;

  @NonNull
  public final ImageView specialDoorlistIv;

  /**
   * Typed as SmartRefreshLayout so the refresh layout's own API is available without casting.
   */
  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView textMyMsg;

  @NonNull
  public final TextView tvManageAboutName;

  @NonNull
  public final TextView txtCmpName;

  @NonNull
  public final TextView txtDoorCount;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtRecordCount;

  @NonNull
  public final TextView txtVersion;

  @NonNull
  public final TextView welcomeTv;

  /**
   * Parameters arrive in the same order as the fields are declared, and the subclass must pass
   * them in exactly this order. Many share a type, so a swapped pair of ImageViews or
   * RelativeLayouts would still compile and silently bind the wrong view.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView changeCmpIv, ImageView deviceManageIv, ImageView imageAppAuthorizeIcon,
      ImageView imageDeviceWords, ImageView imageDoorlistIcon, ImageView imageFaceDetectIcon,
      ImageView imageManageAboutIcon, ImageView imageManageAccountIcon,
      ImageView imageManageGestureIcon, ImageView imageManageIntegrationIcon,
      ImageView imageManageRecordIcon, ImageView imageManageSecretIcon, ImageView imageMyMsgIcon,
      ImageView imagePersonnelAuthorize, ImageView imageUsageScene, ImageView ivManageAboutReddot,
      LinearLayout llBody, ShapeableImageView msgDot, TextView orgTitle,
      QMUILinearLayout qlManageLayout, ShapeableImageView rivAvatar, RelativeLayout rlAbout,
      RelativeLayout rlAppAuthorize, RelativeLayout rlBody, RelativeLayout rlChangeCmp,
      RelativeLayout rlDeviceManage, RelativeLayout rlDeviceWords, RelativeLayout rlDoorlist,
      RelativeLayout rlFaceDetect, RelativeLayout rlGesture, RelativeLayout rlIntegration,
      RelativeLayout rlMyMsg, RelativeLayout rlPersonnelAuthorize, RelativeLayout rlRecord,
      RelativeLayout rlSecret, RelativeLayout rlSetting, RelativeLayout rlSpecialDoorlist,
      RelativeLayout rlUsageScene, TextView specialDoorCountTv, ImageView specialDoorlistIv,
      SmartRefreshLayout srl, TextView textMyMsg, TextView tvManageAboutName, TextView txtCmpName,
      TextView txtDoorCount, TextView txtName, TextView txtRecordCount, TextView txtVersion,
      TextView welcomeTv) {
    // _localFieldCount sizes ViewDataBinding's table of observed local fields; the Impl passes 0
    // because nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.changeCmpIv = changeCmpIv;
    this.deviceManageIv = deviceManageIv;
    this.imageAppAuthorizeIcon = imageAppAuthorizeIcon;
    this.imageDeviceWords = imageDeviceWords;
    this.imageDoorlistIcon = imageDoorlistIcon;
    this.imageFaceDetectIcon = imageFaceDetectIcon;
    this.imageManageAboutIcon = imageManageAboutIcon;
    this.imageManageAccountIcon = imageManageAccountIcon;
    this.imageManageGestureIcon = imageManageGestureIcon;
    this.imageManageIntegrationIcon = imageManageIntegrationIcon;
    this.imageManageRecordIcon = imageManageRecordIcon;
    this.imageManageSecretIcon = imageManageSecretIcon;
    this.imageMyMsgIcon = imageMyMsgIcon;
    this.imagePersonnelAuthorize = imagePersonnelAuthorize;
    this.imageUsageScene = imageUsageScene;
    this.ivManageAboutReddot = ivManageAboutReddot;
    this.llBody = llBody;
    this.msgDot = msgDot;
    this.orgTitle = orgTitle;
    this.qlManageLayout = qlManageLayout;
    this.rivAvatar = rivAvatar;
    this.rlAbout = rlAbout;
    this.rlAppAuthorize = rlAppAuthorize;
    this.rlBody = rlBody;
    this.rlChangeCmp = rlChangeCmp;
    this.rlDeviceManage = rlDeviceManage;
    this.rlDeviceWords = rlDeviceWords;
    this.rlDoorlist = rlDoorlist;
    this.rlFaceDetect = rlFaceDetect;
    this.rlGesture = rlGesture;
    this.rlIntegration = rlIntegration;
    this.rlMyMsg = rlMyMsg;
    this.rlPersonnelAuthorize = rlPersonnelAuthorize;
    this.rlRecord = rlRecord;
    this.rlSecret = rlSecret;
    this.rlSetting = rlSetting;
    this.rlSpecialDoorlist = rlSpecialDoorlist;
    this.rlUsageScene = rlUsageScene;
    this.specialDoorCountTv = specialDoorCountTv;
    this.specialDoorlistIv = specialDoorlistIv;
    this.srl = srl;
    this.textMyMsg = textMyMsg;
    this.tvManageAboutName = tvManageAboutName;
    this.txtCmpName = txtCmpName;
    this.txtDoorCount = txtDoorCount;
    this.txtName = txtName;
    this.txtRecordCount = txtRecordCount;
    this.txtVersion = txtVersion;
    this.welcomeTv = welcomeTv;
  }

  /**
   * Inflates fragment_mine with the default component. root supplies layout parameters for the new
   * view; with attachToRoot true the view is also added to root, and with false the caller adds it
   * later.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated, yet the overload above reaches it. Passing the layout id lets
   * ViewDataBinding inflate the layout and return the binding typed as FragmentMineBinding.
   */
  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the resulting root view gets no layout parameters from a container
    // and is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false leaves the returned binding's root without a parent until the
    // caller adds it.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  /**
   * Binds to a view already inflated from fragment_mine instead of inflating a new one.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding produced for R.layout.fragment_mine is a FragmentMineBinding,
    // so the view passed in must come from that layout.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
