/*
 * Maps four id'd views of an inflated layout, one of them typed only as View, into a five-slot
 * array and from there into typed fields. With no variables, includes or observed fields, the
 * binding keeps one dirty bit that invalidateAll sets and executeBindings clears.
 */
package com.milevia.magickey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

/**
 * The layout declares no variables. Binding only hands views to the fields and keeps one dirty bit.
 */
public class ActivityWebBindingImpl extends ActivityWebBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root; the id'd views follow.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.applet_top_cv, 1);
    sViewsWithIds.put(R.id.btn_menu_back, 2);
    sViewsWithIds.put(R.id.close_rl, 3);
    sViewsWithIds.put(R.id.iv_back, 4);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the root plus the four id'd views, and it must agree with the slot numbers in the
    // table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed fields, so onFieldChange has nothing to map.
    super(bindingComponent, root, 0
      , (com.google.android.material.card.MaterialCardView) bindings[1]
      , (android.view.View) bindings[2]
      , (android.widget.RelativeLayout) bindings[3]
      , (android.widget.ImageView) bindings[4]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Stays pending until the first executeBindings clears the bit that the constructor set.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The pass writes no view; it only marks the binding clean.
      mDirtyFlags = 0;
    }
  }

  /**
   * Replaced with 0x1 by the constructor's invalidateAll, which runs after field initializers.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
