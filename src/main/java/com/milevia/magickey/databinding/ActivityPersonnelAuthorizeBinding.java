/*
 * Gives typed, non-null references to the views of the activity_personnel_authorize layout: text
 * views, card views, two LinearLayouts, two RecyclerViews, QMUI layout containers, the app's
 * CustomSearchEditText, and the included toolbar held as its own binding. The static inflate and
 * bind factories are how callers obtain it. The overloads without a component look up the default
 * DataBindingComponent and forward, and each path reaches ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id. A subclass that has mapped the layout calls the
 * protected constructor with every view, and the final fields keep those references for the
 * binding's life.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.milevia.magickey.R;
import com.milevia.magickey.remake.component.CustomSearchEditText;

public abstract class ActivityPersonnelAuthorizeBinding extends ViewDataBinding {
  @NonNull
  public final TextView addMemberTv;

  @NonNull
  public final TextView addSubDepartmentTv;

  @NonNull
  public final MaterialCardView batchAuthorizeCv;

  @NonNull
  public final MaterialCardView batchChangeDepartCv;

  @NonNull
  public final LinearLayout bottomRl;

  @NonNull
  public final LinearLayout bottomSelectRl;

  @NonNull
  public final ConstraintLayout contentCl;

  @NonNull
  public final QMUIRelativeLayout failureListRl;

  /**
   * hierarchyRv and orgStructureRv are separate lists; each needs its own adapter and layout
   * manager before it shows any items.
   */
  @NonNull
  public final RecyclerView hierarchyRv;

  @NonNull
  public final QMUIConstraintLayout orgCl;

  @NonNull
  public final TextView orgNameTv;

  @NonNull
  public final RecyclerView orgStructureRv;

  @NonNull
  public final MaterialCardView searchCv;

  /**
   * Typed as CustomSearchEditText, so methods of that class are reachable without a cast.
   */
  @NonNull
  public final CustomSearchEditText searchEt;

  @NonNull
  public final RelativeLayout searchRl;

  /**
   * A binding, not a view, because the toolbar comes from an included layout; its own views are
   * reached through it.
   */
  @NonNull
  public final LayoutToolbarRemakeBinding toolbar;

  /**
   * Parameters follow the alphabetical order of the field names, not the order of views in the
   * layout. For example, addMemberTv comes first although its view sits in slot 12, so a subclass
   * has to match each argument by name.
   */
  protected ActivityPersonnelAuthorizeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addMemberTv, TextView addSubDepartmentTv,
      MaterialCardView batchAuthorizeCv, MaterialCardView batchChangeDepartCv, LinearLayout bottomRl,
      LinearLayout bottomSelectRl, ConstraintLayout contentCl, QMUIRelativeLayout failureListRl,
      RecyclerView hierarchyRv, QMUIConstraintLayout orgCl, TextView orgNameTv,
      RecyclerView orgStructureRv, MaterialCardView searchCv, CustomSearchEditText searchEt,
      RelativeLayout searchRl, LayoutToolbarRemakeBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMemberTv = addMemberTv;
    this.addSubDepartmentTv = addSubDepartmentTv;
    this.batchAuthorizeCv = batchAuthorizeCv;
    this.batchChangeDepartCv = batchChangeDepartCv;
    this.bottomRl = bottomRl;
    this.bottomSelectRl = bottomSelectRl;
    this.contentCl = contentCl;
    this.failureListRl = failureListRl;
    this.hierarchyRv = hierarchyRv;
    this.orgCl = orgCl;
    this.orgNameTv = orgNameTv;
    this.orgStructureRv = orgStructureRv;
    this.searchCv = searchCv;
    this.searchEt = searchEt;
    this.searchRl = searchRl;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPersonnelAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_personnel_authorize, root,
   *   attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPersonnelAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters, as with LayoutInflater.inflate.
    return ViewDataBinding.<ActivityPersonnelAuthorizeBinding>inflateInternal(inflater, R.layout.activity_personnel_authorize, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonnelAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root view has no layout parameters until it is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_personnel_authorize, null,
   *   false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPersonnelAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonnelAuthorizeBinding>inflateInternal(inflater, R.layout.activity_personnel_authorize, null, false, component);
  }

  public static ActivityPersonnelAuthorizeBinding bind(@NonNull View view) {
    // For a view that already holds this layout, such as one inflated elsewhere and passed in,
    // instead of inflating a new copy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPersonnelAuthorizeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding for activity_personnel_authorize being of this type; a view
    // from another layout does not fit here.
    return (ActivityPersonnelAuthorizeBinding)bind(component, view, R.layout.activity_personnel_authorize);
  }
}
