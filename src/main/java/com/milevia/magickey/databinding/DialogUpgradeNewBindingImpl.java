/*
 * Concrete binding for dialog_upgrade_new. The constructor maps the inflated tree once through
 * mapBindings and the id table below, then passes the found views to DialogUpgradeNewBinding.
 * Because the binding tracks no variables or observed fields, its rebind cycle only moves a dirty
 * flag: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.milevia.magickey.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.milevia.magickey.R;

public class DialogUpgradeNewBindingImpl extends DialogUpgradeNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 index the bindings array; slot 0 is the root RelativeLayout, giving the
        // array size of 7 used in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_v, 1);
        sViewsWithIds.put(R.id.text_tv, 2);
        sViewsWithIds.put(R.id.version_name_tv, 3);
        sViewsWithIds.put(R.id.content_tv, 4);
        sViewsWithIds.put(R.id.cancel_cv, 5);
        sViewsWithIds.put(R.id.confirm_cv, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DialogUpgradeNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogUpgradeNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the parent's alphabetical parameter order; for example, cancelCv takes
        // slot 5 while topV, first in the table, takes slot 1.
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[5]
            , (MaterialCardView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (View) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag that mapping consumed; setRootTag then records this binding on the
        // root for later lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks exactly one pending rebind: hasPendingBindings returns true until
                // executeBindings sets the flags back to 0.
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
        // Accepts any id and value without storing them, because there are no variables to set.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
