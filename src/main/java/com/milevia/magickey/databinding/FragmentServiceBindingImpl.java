/*
 * Binds the service fragment's layout, whose root is a constraint layout, to eight typed fields:
 * an app bar, a collapsing toolbar, three list views, a plain view, a refresh layout and a linear
 * layout. mapBindings fills a nine-slot array, and the private constructor casts slots 1 to 8 in
 * the order the base constructor expects, keeping the root in slot 0. A single dirty flag under
 * the instance lock records whether a rebind is still due.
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
public class FragmentServiceBindingImpl extends FragmentServiceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root; the id'd views follow.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.ctl, 2);
    sViewsWithIds.put(R.id.expand_rv, 3);
    sViewsWithIds.put(R.id.floating_view, 4);
    sViewsWithIds.put(R.id.rv, 5);
    sViewsWithIds.put(R.id.shrink_rv, 6);
    sViewsWithIds.put(R.id.srl, 7);
    sViewsWithIds.put(R.id.top_function_ll, 8);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 9 is the root slot plus the eight mapped ids, numbered 1 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.google.android.material.appbar.AppBarLayout) bindings[1]
      , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
      , (androidx.recyclerview.widget.RecyclerView) bindings[3]
      , (android.view.View) bindings[4]
      , (androidx.recyclerview.widget.RecyclerView) bindings[5]
      , (androidx.recyclerview.widget.RecyclerView) bindings[6]
      , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[7]
      , (android.widget.LinearLayout) bindings[8]
      );
    // Unlike the root in the other bindings here, this root is cast to a constraint layout rather
    // than a linear layout.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any variable id without storing anything.
    return true;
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

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to the single bit
   * 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
