/*
 * Concrete binding for activity_edit_device. The runtime maps only two slots, the root
 * LinearLayout and the toolbar include, and the private constructor hands the toolbar to the
 * superclass and registers it as a contained binding. A two-bit dirty long tracks state:
 * invalidateAll sets 0x2 and a toolbar notice sets 0x1. executeBindings clears both and then
 * flushes the toolbar's pending bindings. Invalidation, pending checks and the lifecycle owner are
 * forwarded to the toolbar too.
 */
package com.milevia.magickey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.BR;
import com.milevia.magickey.R;

/**
 * The layout declares no variables. Dirty tracking covers only the included toolbar binding.
 */
public class ActivityEditDeviceBindingImpl extends ActivityEditDeviceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Size 2 covers the root and the toolbar; setIncludes(0, ...) puts the include under the root
    // at index 0 and binds it to slot 1, and the id map stays empty because nothing else is
    // mapped.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0,
        new String[] {"layout_toolbar_remake"},
        new int[] {1},
        new int[] {R.layout.layout_toolbar_remake});
    // Slot 0 is the root, slot 1 the toolbar include; the id'd views follow.
    sViewsWithIds = new SparseIntArray();
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityEditDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ActivityEditDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 sizes the observed-field table for localFieldId 0, the only id onFieldChange handles.
    super(bindingComponent, root, 1
      , (com.milevia.magickey.databinding.LayoutToolbarRemakeBinding) bindings[1]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Makes the toolbar binding a child of this one; this.toolbar exists only after super()
    // returns.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    // Runs after the toolbar is contained, so the nested invalidation goes through this binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks the whole layout; assignment discards any earlier 0x1.
      mDirtyFlags = 0x2L;
    }
    // The toolbar is invalidated before requestRebind, so one pass covers both bindings.
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Read outside the lock, since the toolbar holds its own flags.
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable exists to store, so every id returns true and nothing changes.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included toolbar shares this layout's lifecycle owner.
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only localFieldId 0 is handled; other ids return false and request no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((LayoutToolbarRemakeBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(LayoutToolbarRemakeBinding Toolbar, int fieldId) {
    // Only the catch-all BR._all id sets bit 0x1; a single-property change returns false.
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
      mDirtyFlags = 0;
    }
    // Runs after the flags are zeroed, so the toolbar's pending work runs in the same pass; this
    // layout binds nothing itself.
    executeBindingsOn(toolbar);
  }

  /**
   * Every bit is set at first, so the binding reads as pending before invalidateAll narrows it to
   * 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
