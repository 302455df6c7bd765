/*
 * Holds final references to the eleven views of the dialog_message_filter layout: the TextViews
 * btnConfirm and btnReset, eight CheckBoxes and the EditText nameEt. Static inflate overloads
 * create the layout together with its binding, and bind overloads wrap a view that already came
 * from it. The overloads without a component fetch DataBindingUtil.getDefaultComponent() and
 * forward to the ones that take it. DialogMessageFilterBindingImpl is the subclass that finds the
 * views and passes them to the protected constructor.
 */
package com.milevia.magickey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.R;

public abstract class DialogMessageFilterBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final CheckBox chbKqbk;

  @NonNull
  public final CheckBox chbQj;

  @NonNull
  public final CheckBox chbSpz;

  @NonNull
  public final CheckBox chbWqqd;

  @NonNull
  public final CheckBox chbXj;

  @NonNull
  public final CheckBox chbYch;

  @NonNull
  public final CheckBox chbYjj;

  @NonNull
  public final CheckBox chbYsp;

  @NonNull
  public final EditText nameEt;

  /**
   * Parameters run in alphabetical order of field name, not in the slot order of the id table in
   * DialogMessageFilterBindingImpl, so each argument there must name its array slot. Two
   * CheckBoxes passed in the wrong order would still compile and would tie the fields to the wrong
   * boxes.
   */
  protected DialogMessageFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirm, TextView btnReset, CheckBox chbKqbk, CheckBox chbQj, CheckBox chbSpz,
      CheckBox chbWqqd, CheckBox chbXj, CheckBox chbYch, CheckBox chbYjj, CheckBox chbYsp,
      EditText nameEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnReset = btnReset;
    this.chbKqbk = chbKqbk;
    this.chbQj = chbQj;
    this.chbSpz = chbSpz;
    this.chbWqqd = chbWqqd;
    this.chbXj = chbXj;
    this.chbYch = chbYch;
    this.chbYjj = chbYjj;
    this.chbYsp = chbYsp;
    this.nameEt = nameEt;
  }

  @NonNull
  public static DialogMessageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false only borrows root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_message_filter, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogMessageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_message_filter and returns the binding created for
    // that layout, typed as this class.
    return ViewDataBinding.<DialogMessageFilterBinding>inflateInternal(inflater, R.layout.dialog_message_filter, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMessageFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_message_filter, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogMessageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the returned root view is not yet in any
    // hierarchy.
    return ViewDataBinding.<DialogMessageFilterBinding>inflateInternal(inflater, R.layout.dialog_message_filter, null, false, component);
  }

  public static DialogMessageFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogMessageFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from dialog_message_filter, since the lookup uses that
    // layout id before the cast.
    return (DialogMessageFilterBinding)bind(component, view, R.layout.dialog_message_filter);
  }
}
