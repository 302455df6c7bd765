/*
 * Gives typed references to the views of the activity_manage layout. These are a top menu with
 * back and help controls, an avatar area, name, company, version and welcome texts, several
 * counters, and a set of RelativeLayout rows, most with their own icon. The fields are final and
 * are set once by the protected constructor. The concrete binding calls it with the views it
 * found, in parameter order. Callers get an instance through the static inflate methods, which
 * inflate R.layout.activity_manage, or through bind, which attaches to a view already inflated
 * from it. Both paths go through ViewDataBinding with a binding component.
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

import com.milevia.magickey.R;
import com.milevia.magickey.view.RoundedLetterView;

public abstract class ActivityManageBinding extends ViewDataBinding {
  /**
   * Typed as a plain View rather than a Button, so only View behavior such as click listeners and
   * visibility is reachable without a cast.
   */
  @NonNull
  public final View btnMenuBack;

  /**
   * Also a plain View, like btnMenuBack, so both menu controls are handled through the same View
   * methods.
   */
  @NonNull
  public final View btnMenuHelp;

  @NonNull
  public final ImageView changeCmpIv;

  @NonNull
  public final ImageView deviceManageIv;

  @NonNull
  public final View divFirst;

  /**
   * The icon fields are all plain ImageView. Swapping two icons compiles without complaint and
   * only shows up on screen.
   */
  @NonNull
  public final ImageView imageAppAuthorizeIcon;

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
  public final ImageView imagePersonnelAuthorize;

  /**
   * A separate ImageView from imageManageAboutIcon, so it can be shown or hidden without touching
   * that icon.
   */
  @NonNull
  public final ImageView ivManageAboutReddot;

  /**
   * The only LinearLayout field, separate from the RelativeLayout rlBody.
   */
  @NonNull
  public final LinearLayout llBody;

  /**
   * rivAvatar and rivAvatar1 are distinct views of different types, a plain ImageView and the
   * app's RoundedLetterView. Code that updates the avatar works with each one on its own.
   */
  @NonNull
  public final ImageView rivAvatar;

  @NonNull
  public final RoundedLetterView rivAvatar1;

  /**
   * Fields are ordered alphabetically by name, and the constructor parameters follow the same
   * order. The rl fields, rlAbout through rlTopMenu, form one run of 16 RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlAppAuthorize;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final RelativeLayout rlChangeCmp;

  @NonNull
  public final RelativeLayout rlDeviceManage;

  @NonNull
  public final RelativeLayout rlDoorlist;

  @NonNull
  public final RelativeLayout rlFaceDetect;

  @NonNull
  public final RelativeLayout rlGesture;

  @NonNull
  public final RelativeLayout rlIntegration;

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
  public final RelativeLayout rlTopMenu;

  /**
   * The counters are TextView fields, so callers write counts into them as text; no number
   * formatting happens in this class.
   */
  @NonNull
  public final TextView specialDoorCountTv;

  @NonNull
  public final ImageView specialDoorlistIv;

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
   * Takes 44 views by position after the three base arguments. Many share a type: 16
   * RelativeLayouts, 15 ImageViews and 8 TextViews. Swapping two arguments of the same type
   * compiles and silently wires the wrong view to a field. Any reordering must be repeated in the
   * subclass that calls this.
   */
  protected ActivityManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnMenuBack, View btnMenuHelp, ImageView changeCmpIv, ImageView deviceManageIv,
      View divFirst, ImageView imageAppAuthorizeIcon, ImageView imageDoorlistIcon,
      ImageView imageFaceDetectIcon, ImageView imageManageAboutIcon,
      ImageView imageManageAccountIcon, ImageView imageManageGestureIcon,
      ImageView imageManageIntegrationIcon, ImageView imageManageRecordIcon,
      ImageView imageManageSecretIcon, ImageView imagePersonnelAuthorize,
      ImageView ivManageAboutReddot, LinearLayout llBody, ImageView rivAvatar,
      RoundedLetterView rivAvatar1, RelativeLayout rlAbout, RelativeLayout rlAppAuthorize,
      RelativeLayout rlAvatar, RelativeLayout rlBody, RelativeLayout rlChangeCmp,
      RelativeLayout rlDeviceManage, RelativeLayout rlDoorlist, RelativeLayout rlFaceDetect,
      RelativeLayout rlGesture, RelativeLayout rlIntegration, RelativeLayout rlPersonnelAuthorize,
      RelativeLayout rlRecord, RelativeLayout rlSecret, RelativeLayout rlSetting,
      RelativeLayout rlSpecialDoorlist, RelativeLayout rlTopMenu, TextView specialDoorCountTv,
      ImageView specialDoorlistIv, TextView tvManageAboutName, TextView txtCmpName,
      TextView txtDoorCount, TextView txtName, TextView txtRecordCount, TextView txtVersion,
      TextView welcomeTv) {
    // The base constructor gets the root view and the count of observable fields to track. Only
    // after it returns are the view fields assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMenuBack = btnMenuBack;
    this.btnMenuHelp = btnMenuHelp;
    this.changeCmpIv = changeCmpIv;
    this.deviceManageIv = deviceManageIv;
    this.divFirst = divFirst;
    this.imageAppAuthorizeIcon = imageAppAuthorizeIcon;
    this.imageDoorlistIcon = imageDoorlistIcon;
    this.imageFaceDetectIcon = imageFaceDetectIcon;
    this.imageManageAboutIcon = imageManageAboutIcon;
    this.imageManageAccountIcon = imageManageAccountIcon;
    this.imageManageGestureIcon = imageManageGestureIcon;
    this.imageManageIntegrationIcon = imageManageIntegrationIcon;
    this.imageManageRecordIcon = imageManageRecordIcon;
    this.imageManageSecretIcon = imageManageSecretIcon;
    this.imagePersonnelAuthorize = imagePersonnelAuthorize;
    this.ivManageAboutReddot = ivManageAboutReddot;
    this.llBody = llBody;
    this.rivAvatar = rivAvatar;
    this.rivAvatar1 = rivAvatar1;
    this.rlAbout = rlAbout;
    this.rlAppAuthorize = rlAppAuthorize;
    this.rlAvatar = rlAvatar;
    this.rlBody = rlBody;
    this.rlChangeCmp = rlChangeCmp;
    this.rlDeviceManage = rlDeviceManage;
    this.rlDoorlist = rlDoorlist;
    this.rlFaceDetect = rlFaceDetect;
    this.rlGesture = rlGesture;
    this.rlIntegration = rlIntegration;
    this.rlPersonnelAuthorize = rlPersonnelAuthorize;
    this.rlRecord = rlRecord;
    this.rlSecret = rlSecret;
    this.rlSetting = rlSetting;
    this.rlSpecialDoorlist = rlSpecialDoorlist;
    this.rlTopMenu = rlTopMenu;
    this.specialDoorCountTv = specialDoorCountTv;
    this.specialDoorlistIv = specialDoorlistIv;
    this.tvManageAboutName = tvManageAboutName;
    this.txtCmpName = txtCmpName;
    this.txtDoorCount = txtDoorCount;
    this.txtName = txtName;
    this.txtRecordCount = txtRecordCount;
    this.txtVersion = txtVersion;
    this.welcomeTv = welcomeTv;
  }

  @NonNull
  public static ActivityManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component. With attachToRoot false, the parent only lends
    // layout parameters and the caller attaches the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed through unchanged and may be null.
    return ViewDataBinding.<ActivityManageBinding>inflateInternal(inflater, R.layout.activity_manage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view whose root layout parameters are not resolved
    // against any parent.
    return ViewDataBinding.<ActivityManageBinding>inflateInternal(inflater, R.layout.activity_manage, null, false, component);
  }

  public static ActivityManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a hierarchy inflated from activity_manage. The binding returned
    // by the library is cast to this type.
    return (ActivityManageBinding)bind(component, view, R.layout.activity_manage);
  }
}
