/*
 * Concrete binding for activity_personnel_authorize: it maps the inflated tree into a
 * seventeen-slot array, casts each slot to its view type for the abstract parent, and keeps the
 * included toolbar's rebinding in step with its own. The layout has no variables, so rebinding
 * means only running the toolbar's pending bindings. State lives in mDirtyFlags, guarded by a lock
 * on this object: invalidateAll sets 0x2, a whole-object change from the toolbar ORs in 0x1, and
 * executeBindings clears it and then rebinds the toolbar. hasPendingBindings is true while this
 * binding's flags or the toolbar's are pending.
 */
package com.milevia.magickey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.BR;

public class ActivityPersonnelAuthorizeBindingImpl extends ActivityPersonnelAuthorizeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots: 0 is the root ConstraintLayout, 1 the toolbar binding, and 2 to 16 the
        // views in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // Registers the include on slot 0, the root, so its binding is created and stored in slot
        // 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar_remake"},
            new int[] {1},
            new int[] {com.milevia.magickey.R.layout.layout_toolbar_remake});
        // Maps each view id to its slot; for example R.id.add_member_tv goes to slot 12, which the
        // constructor casts to TextView and passes as addMemberTv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.milevia.magickey.R.id.content_cl, 2);
        sViewsWithIds.put(com.milevia.magickey.R.id.search_rl, 3);
        sViewsWithIds.put(com.milevia.magickey.R.id.search_cv, 4);
        sViewsWithIds.put(com.milevia.magickey.R.id.search_et, 5);
        sViewsWithIds.put(com.milevia.magickey.R.id.org_cl, 6);
        sViewsWithIds.put(com.milevia.magickey.R.id.org_name_tv, 7);
        sViewsWithIds.put(com.milevia.magickey.R.id.hierarchy_rv, 8);
        sViewsWithIds.put(com.milevia.magickey.R.id.org_structure_rv, 9);
        sViewsWithIds.put(com.milevia.magickey.R.id.bottom_rl, 10);
        sViewsWithIds.put(com.milevia.magickey.R.id.add_sub_department_tv, 11);
        sViewsWithIds.put(com.milevia.magickey.R.id.add_member_tv, 12);
        sViewsWithIds.put(com.milevia.magickey.R.id.bottom_select_rl, 13);
        sViewsWithIds.put(com.milevia.magickey.R.id.batch_change_depart_cv, 14);
        sViewsWithIds.put(com.milevia.magickey.R.id.batch_authorize_cv, 15);
        sViewsWithIds.put(com.milevia.magickey.R.id.failure_list_rl, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityPersonnelAuthorizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once using sIncludes and sViewsWithIds and returns the filled
        // array the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityPersonnelAuthorizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 gives a single observed slot, id 0, for the toolbar binding. The casts follow the
        // parent's parameter order, so slot numbers jump: 12, 11, 15, 14 and so on.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (com.google.android.material.card.MaterialCardView) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.qmuiteam.qmui.layout.QMUIRelativeLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.qmuiteam.qmui.layout.QMUIConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (com.milevia.magickey.remake.component.CustomSearchEditText) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.milevia.magickey.databinding.LayoutToolbarRemakeBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag the layout placed on the root is cleared after mapping; setRootTag below stores
        // this binding on the root instead.
        this.mboundView0.setTag(null);
        // Links the toolbar to this binding so rebind requests from the toolbar are routed through
        // this object.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Runs last because it calls toolbar.invalidateAll, which needs the toolbar field set and
        // linked.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits with 0x2; any nonzero value is enough for
                // hasPendingBindings to return true.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the toolbar too means its views are rebound in the same pass as this
        // layout's.
        toolbar.invalidateAll();
        // Schedules executeBindings to run later rather than calling it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, even when this binding's own flags are
        // zero.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // The layout declares no variables
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any id and drops the value, since there is nothing to assign.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the toolbar binding so both use one lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Id 0 is the only observed slot, the toolbar binding; any other id returns false, so
            // nothing is marked dirty.
            case 0 :
                return onChangeToolbar((com.milevia.magickey.databinding.LayoutToolbarRemakeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.milevia.magickey.databinding.LayoutToolbarRemakeBinding Toolbar, int fieldId) {
        // Only BR._all, every property changed, sets bit 0x1; a single-property change returns
        // false.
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
            // Cleared before the toolbar runs, so a change raised during that run sets new bits
            // instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
        flag mapping end*/
}
