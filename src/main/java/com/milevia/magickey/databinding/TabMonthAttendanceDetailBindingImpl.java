/*
 * Concrete binding for tab_month_attendance_detail that maps the view tree into a three-slot array
 * and passes the slots to the parent's fields. A single dirty-flag word is the only state. Because
 * nothing is bound to variables or observables, invalidateAll, hasPendingBindings and
 * executeBindings only set, read and clear that flag.
 */
package com.milevia.magickey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public class TabMonthAttendanceDetailBindingImpl extends TabMonthAttendanceDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is reserved for the untagged root, so the two ids here plus the root give the 3
        // slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_ctv, 1);
        sViewsWithIds.put(R.id.tab_indicator, 2);
    }

    /**
     * All bits are set at first, so the binding reports pending work until executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1L;

    public TabMonthAttendanceDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds
        ));
    }

    private TabMonthAttendanceDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.CheckedTextView) bindings[1]
                , (androidx.cardview.widget.CardView) bindings[2]
        );

        // currentMonthCl is bindings[0], the root; clearing its tag removes the mapping marker
        // before setRootTag attaches this binding to it.
        this.currentMonthCl.setTag(null);

        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always returns true without storing anything, since no variable exists to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing to 0 is the whole execution step; a later invalidateAll sets it back to 1
            // and requests another pass.
            mDirtyFlags = 0;
        }
    }
}
