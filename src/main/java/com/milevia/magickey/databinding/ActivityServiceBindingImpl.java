/*
 * Concrete binding for a layout with a toolbar include and four id'd views. mapBindings fills a
 * six-slot array, and the private constructor casts each slot into the superclass fields.
 * mDirtyFlags, guarded by synchronizing on this, is set by invalidateAll, raised when the toolbar
 * reports a change and cleared by executeBindings. Each of these steps also reaches the toolbar
 * binding so the parent and the include stay in step.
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
public class ActivityServiceBindingImpl extends ActivityServiceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Six slots: the root, the toolbar include and four id'd views. This size matches the count
    // given to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0,
        new String[] {"layout_toolbar"},
        new int[] {1},
        new int[] {R.layout.layout_toolbar});
    // Slot 0 is the root, slot 1 the toolbar include; the id'd views follow.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bg_vg, 2);
    sViewsWithIds.put(R.id.bottom_function_rv, 3);
    sViewsWithIds.put(R.id.rv, 4);
    sViewsWithIds.put(R.id.top_function, 5);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow superclass parameter order, not slot order. For example, the toolbar comes
    // from slot 1 but is the fourth argument, while bgVg from slot 2 is first. The local field
    // count of 1 is the toolbar slot that onFieldChange sees as id 0.
    super(bindingComponent, root, 1
      , (android.widget.FrameLayout) bindings[2]
      , (androidx.recyclerview.widget.RecyclerView) bindings[3]
      , (androidx.recyclerview.widget.RecyclerView) bindings[4]
      , (com.milevia.magickey.databinding.LayoutToolbarBinding) bindings[1]
      , (android.widget.FrameLayout) bindings[5]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // mapBindings has already read the root's tag, so it is cleared before setRootTag ties the
    // root to this binding.
    this.mboundView0.setTag(null);
    // Lets the include forward its rebind requests to this parent. This must come before
    // invalidateAll calls into the toolbar.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 is a full rebind and bit 0x1 a toolbar change.
      mDirtyFlags = 0x2L;
    }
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
    // A change pending inside the include counts even when this binding's own flags are clear.
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The include gets the same owner so anything it observes follows the same lifecycle.
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((LayoutToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(LayoutToolbarBinding Toolbar, int fieldId) {
    // Only a whole-binding change sets bit 0x1; any other field id returns false and marks
    // nothing.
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
    // There are no expressions here, so a rebind only flushes the toolbar's pending work.
    executeBindingsOn(toolbar);
  }

  /**
   * The all-ones start value keeps the binding pending until the constructor's invalidateAll
   * replaces it with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
