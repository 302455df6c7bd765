/*
 * Builds the about-screen binding by walking the inflated hierarchy once and picking out each view
 * by id. A static table maps each view id to a slot in a 12-element array: slot 0 is the root
 * RelativeLayout, and slots 1 to 11 go to the parent constructor. No variables or observable
 * fields are bound, so the rebind cycle only moves a dirty flag. invalidateAll sets the flag,
 * executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package com.milevia.magickey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public class ActivityManageAboutBindingImpl extends ActivityManageAboutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each slot must be unique and below the 12 passed to mapBindings. The constructor reads fixed
    // indexes, for example bindings[2] for btn_menu_back and bindings[4] for iv_about_logo, so
    // renumbering here alone hands the wrong view to a field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_top_menu, 1);
    sViewsWithIds.put(R.id.btn_menu_back, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.iv_about_logo, 4);
    sViewsWithIds.put(R.id.tv_about_version, 5);
    sViewsWithIds.put(R.id.rl_about_info, 6);
    sViewsWithIds.put(R.id.rl_about_new, 7);
    sViewsWithIds.put(R.id.tv_about_newversion, 8);
    sViewsWithIds.put(R.id.iv_about_newversion, 9);
    sViewsWithIds.put(R.id.rl_about_privacy, 10);
    sViewsWithIds.put(R.id.rl_about_agreement, 11);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ActivityManageAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the highest slot, 11 for rl_about_agreement, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActivityManageAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.Button) bindings[2]
      , (com.milevia.magickey.view.RoundImageView) bindings[4]
      , (android.widget.ImageView) bindings[9]
      , (android.widget.RelativeLayout) bindings[11]
      , (android.widget.RelativeLayout) bindings[6]
      , (android.widget.RelativeLayout) bindings[7]
      , (android.widget.RelativeLayout) bindings[10]
      , (android.widget.RelativeLayout) bindings[1]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[3]
      );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's tag before setRootTag records this binding on the root, so later lookups
    // on that view can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and requests a rebind, so executeBindings runs once before the screen
    // first draws.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Writes 0x1 in place of the all-ones starting value; either nonzero value means a rebind
        // is pending.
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
    // Stores nothing and reports true for any id, since this class has no variable fields to hold
    // a value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so nothing is observed and this always returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view is updated here. Clearing the flag is the whole rebind, and afterwards
      // hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
