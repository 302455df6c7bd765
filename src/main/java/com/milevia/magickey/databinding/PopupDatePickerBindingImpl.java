/*
 * Concrete binding for popup_date_picker. It finds the root and five views with ids in one pass,
 * hands the five to PopupDatePickerBinding's constructor and tags the root with itself. The layout
 * declares no variables or expressions, so setVariable, onFieldChange and executeBindings touch no
 * views. A dirty flag records only that a rebind was requested, and executeBindings clears it.
 * Every read and write of that flag is synchronized on the binding.
 */
package com.milevia.magickey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public class PopupDatePickerBindingImpl extends PopupDatePickerBinding {

    /**
     * There are no included layouts, so mapBindings has nothing extra to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so
        // these run from 1 to 5 and the array needs 6 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 1);
        sViewsWithIds.put(R.id.popup_dismiss_iv, 2);
        sViewsWithIds.put(R.id.line0_v, 3);
        sViewsWithIds.put(R.id.popup_dp, 4);
        sViewsWithIds.put(R.id.confirm_cv, 5);
    }
    // views
    private final com.qmuiteam.qmui.layout.QMUIConstraintLayout mboundView0;

    public PopupDatePickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once, filling the 6-slot array through
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PopupDatePickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. Each cast must match that slot's view type; for example,
        // slot 5 holds the view with id confirm_cv and must be a CardView.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.DatePicker) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the root, which is held only so its tag can be cleared below.
        this.mboundView0 = (com.qmuiteam.qmui.layout.QMUIConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the layout's own tag is cleared, setRootTag stores this binding on the root, which
        // is how a later bind on the same view finds it.
        setRootTag(root);
        // Sets the dirty flag and schedules a first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the field's all-ones starting value. 0x1 is the only bit this
                // binding uses, and any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Runs outside the lock. requestRebind schedules executeBindings instead of running it
        // immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored because the layout declares no variables, and true is returned for
        // every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
