/*
 * Concrete binding for fragment_mine. A static table assigns each view id in the layout a slot,
 * the public constructor has ViewDataBinding.mapBindings walk the inflated tree and fill a 49-slot
 * array from that table, and the private constructor casts each slot to its field type and passes
 * it up. The layout declares no variables or observed fields, so the dirty-flag methods only
 * schedule and clear one pending pass, and executeBindings writes nothing to the views. The lock
 * on the instance guards mDirtyFlags across invalidateAll, hasPendingBindings and executeBindings.
 */
package com.milevia.magickey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milevia.magickey.R;

public class FragmentMineBindingImpl extends FragmentMineBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to expand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each R.id to its index in the bindings array. Index 0 is not listed, yet the
        // constructor reads slot 0 as rlBody, the view whose tag it then clears. Each index must
        // agree with the cast in the private constructor: R.id.srl maps to 5 and bindings[5] is
        // cast to SmartRefreshLayout, so renumbering one side alone would throw ClassCastException
        // or bind the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_body, 1);
        sViewsWithIds.put(R.id.riv_avatar, 2);
        sViewsWithIds.put(R.id.txt_name, 3);
        sViewsWithIds.put(R.id.welcome_tv, 4);
        sViewsWithIds.put(R.id.srl, 5);
        sViewsWithIds.put(R.id.rl_change_cmp, 6);
        sViewsWithIds.put(R.id.change_cmp_iv, 7);
        sViewsWithIds.put(R.id.org_title, 8);
        sViewsWithIds.put(R.id.txt_cmp_name, 9);
        sViewsWithIds.put(R.id.rl_face_detect, 10);
        sViewsWithIds.put(R.id.image_face_detect_icon, 11);
        sViewsWithIds.put(R.id.rl_my_msg, 12);
        sViewsWithIds.put(R.id.image_my_msg_icon, 13);
        sViewsWithIds.put(R.id.text_my_msg, 14);
        sViewsWithIds.put(R.id.msg_dot, 15);
        sViewsWithIds.put(R.id.ql_manage_layout, 16);
        sViewsWithIds.put(R.id.rl_device_manage, 17);
        sViewsWithIds.put(R.id.device_manage_iv, 18);
        sViewsWithIds.put(R.id.rl_personnel_authorize, 19);
        sViewsWithIds.put(R.id.image_personnel_authorize, 20);
        sViewsWithIds.put(R.id.rl_usage_scene, 21);
        sViewsWithIds.put(R.id.image_usage_scene, 22);
        sViewsWithIds.put(R.id.rl_device_words, 23);
        sViewsWithIds.put(R.id.image_device_words, 24);
        sViewsWithIds.put(R.id.rl_app_authorize, 25);
        sViewsWithIds.put(R.id.image_app_authorize_icon, 26);
        sViewsWithIds.put(R.id.rl_doorlist, 27);
        sViewsWithIds.put(R.id.image_doorlist_icon, 28);
        sViewsWithIds.put(R.id.txt_door_count, 29);
        sViewsWithIds.put(R.id.rl_special_doorlist, 30);
        sViewsWithIds.put(R.id.special_doorlist_iv, 31);
        sViewsWithIds.put(R.id.special_door_count_tv, 32);
        sViewsWithIds.put(R.id.rl_record, 33);
        sViewsWithIds.put(R.id.image_manage_record_icon, 34);
        sViewsWithIds.put(R.id.txt_record_count, 35);
        sViewsWithIds.put(R.id.rl_integration, 36);
        sViewsWithIds.put(R.id.image_manage_integration_icon, 37);
        sViewsWithIds.put(R.id.rl_secret, 38);
        sViewsWithIds.put(R.id.image_manage_secret_icon, 39);
        sViewsWithIds.put(R.id.rl_gesture, 40);
        sViewsWithIds.put(R.id.image_manage_gesture_icon, 41);
        sViewsWithIds.put(R.id.rl_setting, 42);
        sViewsWithIds.put(R.id.image_manage_account_icon, 43);
        sViewsWithIds.put(R.id.rl_about, 44);
        sViewsWithIds.put(R.id.image_manage_about_icon, 45);
        sViewsWithIds.put(R.id.tv_manage_about_name, 46);
        sViewsWithIds.put(R.id.iv_manage_about_reddot, 47);
        sViewsWithIds.put(R.id.txt_version, 48);
    }

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 is the slot count, covering indices 0 through 48, the highest being txt_version at
        // 48. Adding a view id means raising this count past its new index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields, then each slot cast in the order of the base
        // constructor's parameters, which follow the field names alphabetically rather than slot
        // numbers. For example changeCmpIv comes first and is read from slot 7.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[16]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ImageView) bindings[31]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tag that was on the slot-0 view when mapBindings collected it, so the tag is
        // not left behind.
        this.rlBody.setTag(null);
        // Runs after the tag is cleared and stores this binding on root, so
        // DataBindingUtil.getBinding can find it from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass; until this call mDirtyFlags holds
        // all ones from its initializer.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set at construction; invalidateAll in the constructor narrows this to bit 0,
     * and executeBindings zeroes it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
