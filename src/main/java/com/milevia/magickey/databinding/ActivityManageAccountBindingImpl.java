/*
 * Builds the account-settings binding by walking the inflated hierarchy once and sorting views
 * into a 19-element array by id. Slot 0 is the root RelativeLayout, and slots 1 to 18 are cast and
 * handed to the parent constructor. The binding has no variables or observed fields, so rebinding
 * only sets and clears a dirty flag. invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.milevia.magickey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public class ActivityManageAccountBindingImpl extends ActivityManageAccountBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots must stay unique and below 19. For example, switch_shake takes slot 4, which the
    // constructor passes as the last SwitchButton argument, switchShake. Changing a number here
    // without the matching index below wires the wrong view.
    sViewsWithIds.put(R.id.div_first, 1);
    sViewsWithIds.put(R.id.txt_account_shake, 2);
    sViewsWithIds.put(R.id.txt_account_background_shake, 3);
    sViewsWithIds.put(R.id.switch_shake, 4);
    sViewsWithIds.put(R.id.switch_countdown, 5);
    sViewsWithIds.put(R.id.switch_floating_window, 6);
    sViewsWithIds.put(R.id.switch_alertSound, 7);
    sViewsWithIds.put(R.id.txt_intell_check, 8);
    sViewsWithIds.put(R.id.switch_intell_check, 9);
    sViewsWithIds.put(R.id.tv_econom_browse_title, 10);
    sViewsWithIds.put(R.id.switch_econom, 11);
    sViewsWithIds.put(R.id.rl_subscription, 12);
    sViewsWithIds.put(R.id.rl_clear_cache, 13);
    sViewsWithIds.put(R.id.txt_clear_cache, 14);
    sViewsWithIds.put(R.id.btn_quit, 15);
    sViewsWithIds.put(R.id.rl_top_menu, 16);
    sViewsWithIds.put(R.id.btn_menu_back, 17);
    sViewsWithIds.put(R.id.logout_btn, 18);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ActivityManageAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 is the highest slot, 18 for logout_btn, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private ActivityManageAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the type the parent parameter expects, and a mismatch throws
    // ClassCastException here. Slot 1, div_first, stays a plain View.
    super(bindingComponent, root, 0
      , (android.widget.Button) bindings[17]
      , (android.widget.Button) bindings[15]
      , (android.view.View) bindings[1]
      , (com.google.android.material.button.MaterialButton) bindings[18]
      , (android.widget.RelativeLayout) bindings[13]
      , (android.widget.RelativeLayout) bindings[12]
      , (android.widget.RelativeLayout) bindings[16]
      , (com.milevia.magickey.view.SwitchButton) bindings[7]
      , (com.milevia.magickey.view.SwitchButton) bindings[5]
      , (com.milevia.magickey.view.SwitchButton) bindings[11]
      , (com.milevia.magickey.view.SwitchButton) bindings[6]
      , (com.milevia.magickey.view.SwitchButton) bindings[9]
      , (com.milevia.magickey.view.SwitchButton) bindings[4]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[14]
      , (android.widget.TextView) bindings[8]
      );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's tag before setRootTag records this binding on the root, so later lookups
    // on that view can return it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so executeBindings runs once before the first
    // draw.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Writes 0x1 instead of the all-ones starting value; any nonzero value counts as pending.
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
    // Reports true for any variable id and stores nothing, since this class holds no variable
    // fields.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With 0 local fields, nothing is observed, so this always returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view is touched. Zeroing the flag completes the rebind and makes hasPendingBindings
      // return false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
