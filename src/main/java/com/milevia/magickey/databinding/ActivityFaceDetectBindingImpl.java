/*
 * Concrete face-detect binding for a layout with no variables or expressions. The constructor maps
 * the inflated tree into a 17-slot array, hands slots 1 to 16 to the superclass fields and keeps
 * slot 0 as the root PercentRelativeLayout, then schedules a first rebind. The dirty-flag methods
 * read and write mDirtyFlags under the instance lock, and executeBindings only clears it because
 * no view takes a bound value.
 */
package com.milevia.magickey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public class ActivityFaceDetectBindingImpl extends ActivityFaceDetectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so ids take 1
        // to 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_top_menu, 1);
        sViewsWithIds.put(R.id.btn_menu_back, 2);
        sViewsWithIds.put(R.id.btn_menu_refresh, 3);
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.hint_tv_1, 5);
        sViewsWithIds.put(R.id.hint_tv_2, 6);
        sViewsWithIds.put(R.id.sv, 7);
        sViewsWithIds.put(R.id.countDown_tv, 8);
        sViewsWithIds.put(R.id.face_iv, 9);
        sViewsWithIds.put(R.id.face_status_tv, 10);
        sViewsWithIds.put(R.id.shade_v, 11);
        sViewsWithIds.put(R.id.bottom_ll, 12);
        sViewsWithIds.put(R.id.multi_btn, 13);
        sViewsWithIds.put(R.id.confirm_btn, 14);
        sViewsWithIds.put(R.id.cancel_btn, 15);
        sViewsWithIds.put(R.id.privacy_tv, 16);
    }
    // views
    @NonNull
    private final androidx.percentlayout.widget.PercentRelativeLayout mboundView0;

    public ActivityFaceDetectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots cover the root plus the 16 ids. sIncludes is null because the layout includes
        // no other binding layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityFaceDetectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. Each cast reads the slot set in
        // the static table; for example, shade_v was put at 11, so bindings[11] becomes shadeV.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[11]
            , (android.view.SurfaceView) bindings[7]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (androidx.percentlayout.widget.PercentRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag ties the root view to this binding so the binding can later be found from
        // that view.
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind once construction is done.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single set bit is enough, because any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true for the all-ones starting value, so a new binding reports pending work
            // until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the value is dropped and true is returned for any
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags atomically under the lock. With no bound expressions,
        // nothing else runs.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
