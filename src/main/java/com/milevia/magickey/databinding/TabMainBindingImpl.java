/*
 * Concrete binding for tab_main that maps the view tree into a five-slot array, passes the slots
 * to the parent's final fields, and tracks pending work in a single dirty-flag word. No variables
 * or observed fields are bound, so executing bindings only clears that flag. The constructor order
 * matters: map the views, clear the root tag, store this binding on the root, then invalidate.
 */
package com.milevia.magickey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public class TabMainBindingImpl extends TabMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slot 0 is the untagged
        // root, so ids 1 to 4 plus the root need the 5 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_icon_ctv, 1);
        sViewsWithIds.put(R.id.tab_label_ctv, 2);
        sViewsWithIds.put(R.id.space, 3);
        sViewsWithIds.put(R.id.tab_dot_iv, 4);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public TabMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds
        ));
    }

    private TabMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.Space) bindings[3]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
                , (android.widget.CheckedTextView) bindings[1]
                , (android.widget.CheckedTextView) bindings[2]
        );

        // Clears the layout tag that was used to find the root while mapping, before setRootTag
        // stores this binding on the root so it can be looked up later.
        this.root.setTag(null);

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
        // Accepts any id and always returns true, yet stores nothing, because this binding has no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, so hasPendingBindings reports false until invalidateAll runs
        // again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
