/*
 * Concrete binding for dialog_message_filter. The constructor scans the inflated tree once with
 * mapBindings, using the id table below to place each view in a fixed array slot, and hands those
 * views to DialogMessageFilterBinding. The binding holds no variables or observed fields, so a
 * rebind does nothing but clear the dirty flag: invalidateAll sets it and requests a rebind,
 * executeBindings resets it, and hasPendingBindings reports whether it is still set.
 */
package com.milevia.magickey.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public class DialogMessageFilterBindingImpl extends DialogMessageFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 11 index the array read in the constructor; slot 0 holds the root ScrollView,
        // which is why mapBindings is asked for 12 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chb_kqbk, 1);
        sViewsWithIds.put(R.id.chb_qj, 2);
        sViewsWithIds.put(R.id.chb_wqqd, 3);
        sViewsWithIds.put(R.id.chb_xj, 4);
        sViewsWithIds.put(R.id.chb_spz, 5);
        sViewsWithIds.put(R.id.chb_yjj, 6);
        sViewsWithIds.put(R.id.chb_ych, 7);
        sViewsWithIds.put(R.id.chb_ysp, 8);
        sViewsWithIds.put(R.id.name_et, 9);
        sViewsWithIds.put(R.id.btn_reset, 10);
        sViewsWithIds.put(R.id.btn_confirm, 11);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public DialogMessageFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogMessageFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so slots are read out of
        // sequence; for example, btnConfirm comes from slot 11 and btnReset from slot 10, as the
        // table above assigns.
        super(bindingComponent, root, 0
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (CheckBox) bindings[1]
            , (CheckBox) bindings[2]
            , (CheckBox) bindings[5]
            , (CheckBox) bindings[3]
            , (CheckBox) bindings[4]
            , (CheckBox) bindings[7]
            , (CheckBox) bindings[6]
            , (CheckBox) bindings[8]
            , (EditText) bindings[9]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag on the root view that mapBindings read while mapping.
        this.mboundView0.setTag(null);
        // Records this binding on the root so that later lookups from the view find this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A value of 1 marks one pending rebind. Right after construction
                // hasPendingBindings returns true; once executeBindings sets the flags to 0, it
                // returns false.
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
        // Stores nothing and reports success for every id and value, because this binding keeps no
        // variables.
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
