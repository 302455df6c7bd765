/*
 * Builds the binding for the manage layout, whose 44 id'd views are plain Views, image views, text
 * views, relative layouts, one LinearLayout and one RoundedLetterView. The static table gives each
 * id a slot from 1 to 44. The public constructor has the framework fill a 45-slot array from the
 * view tree. The private constructor casts every slot to the type of the matching parent field, in
 * slot order. Once built, the binding keeps only a dirty flag guarded by its own lock, and in this
 * code only invalidateAll makes it non-zero.
 */
package com.milevia.magickey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

/**
 * The layout declares no variables. Binding only hands views to the fields and keeps one dirty bit.
 */
public class ActivityManageBindingImpl extends ActivityManageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root; the id'd views follow.
    sViewsWithIds = new SparseIntArray();
    // Ids are listed in name order with consecutive slots from 1. The cast list in the private
    // constructor follows the same numbering, so a slot and its cast must change together.
    sViewsWithIds.put(R.id.btn_menu_back, 1);
    sViewsWithIds.put(R.id.btn_menu_help, 2);
    sViewsWithIds.put(R.id.change_cmp_iv, 3);
    sViewsWithIds.put(R.id.device_manage_iv, 4);
    sViewsWithIds.put(R.id.div_first, 5);
    sViewsWithIds.put(R.id.image_app_authorize_icon, 6);
    sViewsWithIds.put(R.id.image_doorlist_icon, 7);
    sViewsWithIds.put(R.id.image_face_detect_icon, 8);
    sViewsWithIds.put(R.id.image_manage_about_icon, 9);
    sViewsWithIds.put(R.id.image_manage_account_icon, 10);
    sViewsWithIds.put(R.id.image_manage_gesture_icon, 11);
    sViewsWithIds.put(R.id.image_manage_integration_icon, 12);
    sViewsWithIds.put(R.id.image_manage_record_icon, 13);
    sViewsWithIds.put(R.id.image_manage_secret_icon, 14);
    sViewsWithIds.put(R.id.image_personnel_authorize, 15);
    sViewsWithIds.put(R.id.iv_manage_about_reddot, 16);
    sViewsWithIds.put(R.id.ll_body, 17);
    // riv_avatar at slot 18 is cast to ImageView, while riv_avatar1 at slot 19 is cast to
    // RoundedLetterView.
    sViewsWithIds.put(R.id.riv_avatar, 18);
    sViewsWithIds.put(R.id.riv_avatar1, 19);
    sViewsWithIds.put(R.id.rl_about, 20);
    sViewsWithIds.put(R.id.rl_app_authorize, 21);
    sViewsWithIds.put(R.id.rl_avatar, 22);
    sViewsWithIds.put(R.id.rl_body, 23);
    sViewsWithIds.put(R.id.rl_change_cmp, 24);
    sViewsWithIds.put(R.id.rl_device_manage, 25);
    sViewsWithIds.put(R.id.rl_doorlist, 26);
    sViewsWithIds.put(R.id.rl_face_detect, 27);
    sViewsWithIds.put(R.id.rl_gesture, 28);
    sViewsWithIds.put(R.id.rl_integration, 29);
    sViewsWithIds.put(R.id.rl_personnel_authorize, 30);
    sViewsWithIds.put(R.id.rl_record, 31);
    sViewsWithIds.put(R.id.rl_secret, 32);
    sViewsWithIds.put(R.id.rl_setting, 33);
    sViewsWithIds.put(R.id.rl_special_doorlist, 34);
    sViewsWithIds.put(R.id.rl_top_menu, 35);
    sViewsWithIds.put(R.id.special_door_count_tv, 36);
    sViewsWithIds.put(R.id.special_doorlist_iv, 37);
    sViewsWithIds.put(R.id.tv_manage_about_name, 38);
    sViewsWithIds.put(R.id.txt_cmp_name, 39);
    sViewsWithIds.put(R.id.txt_door_count, 40);
    sViewsWithIds.put(R.id.txt_name, 41);
    sViewsWithIds.put(R.id.txt_record_count, 42);
    sViewsWithIds.put(R.id.txt_version, 43);
    sViewsWithIds.put(R.id.welcome_tv, 44);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 45 is root slot 0 plus slots 1 to 44; the count must exceed the highest slot in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
  }
  private ActivityManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments run from slot 1 to slot 44 in order. Slots 1, 2 and 5 are taken only as View, slot
    // 17 as LinearLayout and slot 19 as RoundedLetterView. A layout view of a different type
    // throws ClassCastException here.
    super(bindingComponent, root, 0
      , (android.view.View) bindings[1]
      , (android.view.View) bindings[2]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.ImageView) bindings[4]
      , (android.view.View) bindings[5]
      , (android.widget.ImageView) bindings[6]
      , (android.widget.ImageView) bindings[7]
      , (android.widget.ImageView) bindings[8]
      , (android.widget.ImageView) bindings[9]
      , (android.widget.ImageView) bindings[10]
      , (android.widget.ImageView) bindings[11]
      , (android.widget.ImageView) bindings[12]
      , (android.widget.ImageView) bindings[13]
      , (android.widget.ImageView) bindings[14]
      , (android.widget.ImageView) bindings[15]
      , (android.widget.ImageView) bindings[16]
      , (android.widget.LinearLayout) bindings[17]
      , (android.widget.ImageView) bindings[18]
      , (com.milevia.magickey.view.RoundedLetterView) bindings[19]
      , (android.widget.RelativeLayout) bindings[20]
      , (android.widget.RelativeLayout) bindings[21]
      , (android.widget.RelativeLayout) bindings[22]
      , (android.widget.RelativeLayout) bindings[23]
      , (android.widget.RelativeLayout) bindings[24]
      , (android.widget.RelativeLayout) bindings[25]
      , (android.widget.RelativeLayout) bindings[26]
      , (android.widget.RelativeLayout) bindings[27]
      , (android.widget.RelativeLayout) bindings[28]
      , (android.widget.RelativeLayout) bindings[29]
      , (android.widget.RelativeLayout) bindings[30]
      , (android.widget.RelativeLayout) bindings[31]
      , (android.widget.RelativeLayout) bindings[32]
      , (android.widget.RelativeLayout) bindings[33]
      , (android.widget.RelativeLayout) bindings[34]
      , (android.widget.RelativeLayout) bindings[35]
      , (android.widget.TextView) bindings[36]
      , (android.widget.ImageView) bindings[37]
      , (android.widget.TextView) bindings[38]
      , (android.widget.TextView) bindings[39]
      , (android.widget.TextView) bindings[40]
      , (android.widget.TextView) bindings[41]
      , (android.widget.TextView) bindings[42]
      , (android.widget.TextView) bindings[43]
      , (android.widget.TextView) bindings[44]
      );
    // The root is cast to LinearLayout and kept privately, since no parent field exposes it.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view, after the root's own tag was cleared in the line
    // before.
    setRootTag(root);
    // The field starts as all ones and this call lowers it to 0x1, so hasPendingBindings reports
    // true until the requested rebind clears it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any non-zero value counts as pending; only 0x1 is ever written besides the initial
      // all-ones value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every id while storing nothing, since there are no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields were registered with super (count 0), so nothing observed ever lands here.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole binding step: with no variables, no view property is
      // written.
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1 before the
   * object is returned.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
