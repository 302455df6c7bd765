/*
 * Concrete binding for activity_month_attendance_detail: it maps the inflated tree into a
 * five-slot array once, passes the typed views up to the abstract parent, and coordinates
 * rebinding with the included toolbar. The layout declares no variables, so a rebind only runs the
 * toolbar's own pending bindings. mDirtyFlags tracks pending work under a lock on this object:
 * invalidateAll sets it to 0x2, a whole-object change from the toolbar ORs in 0x1, and
 * executeBindings clears it before rebinding the toolbar.
 */
package com.milevia.magickey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.BR;

public class ActivityMonthAttendanceDetailBindingImpl extends ActivityMonthAttendanceDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root ConstraintLayout, 1 the toolbar binding, and 2 to 4 the views
        // listed in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar_remake"},
            new int[] {1},
            new int[] {com.milevia.magickey.R.layout.layout_toolbar_remake});
        // For example, R.id.tab maps to slot 3, which the constructor casts to TabLayout and
        // passes as the tab argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.milevia.magickey.R.id.tab_rl, 2);
        sViewsWithIds.put(com.milevia.magickey.R.id.tab, 3);
        sViewsWithIds.put(com.milevia.magickey.R.id.rv, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityMonthAttendanceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMonthAttendanceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed slot, id 0, which the toolbar binding uses; onFieldChange
        // dispatches on that id.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.milevia.magickey.databinding.LayoutToolbarRemakeBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this object the toolbar's container so the toolbar's rebind requests are routed
        // through it.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Must come after the toolbar field and the container link are set, since invalidateAll
        // calls toolbar.invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers take, so a flag set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // The layout declares no variables
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and discards the value, since there is nothing to assign.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.milevia.magickey.databinding.LayoutToolbarRemakeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.milevia.magickey.databinding.LayoutToolbarRemakeBinding Toolbar, int fieldId) {
        // Only BR._all, meaning every property of the toolbar changed, sets bit 0x1; any other
        // field id returns false and sets nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are zeroed before the toolbar runs, so a change reported during that run
            // leaves fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
        flag mapping end*/
}
