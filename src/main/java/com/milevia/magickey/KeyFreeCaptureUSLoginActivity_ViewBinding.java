/*
 * Connects KeyFreeCaptureUSLoginActivity's annotated fields to the views of its layout and sends
 * taps on the agree and reject cards to onViewClicked, in the binding form ButterKnife uses. The
 * constructor assigns every field and both listeners. unbind nulls them again and detaches the
 * listeners, and it may run only once.
 */
package com.milevia.magickey;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class KeyFreeCaptureUSLoginActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the activity; null means the bindings have already been cleared.
   */
  private KeyFreeCaptureUSLoginActivity target;

  /**
   * The card views are kept separately so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View agreeCvView;
  private View rejectCvView;

  public KeyFreeCaptureUSLoginActivity_ViewBinding(KeyFreeCaptureUSLoginActivity target) {
    // With no explicit root, views are searched from the window's decor view, which works once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public KeyFreeCaptureUSLoginActivity_ViewBinding(final KeyFreeCaptureUSLoginActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class; the
    // string names the field in that error message.
    target.btnMenuBack = Utils.findRequiredViewAsType(source, R.id.btn_menu_back, "field 'btnMenuBack'", Button.class);
    target.rlTopMenu = Utils.findRequiredViewAsType(source, R.id.rl_top_menu, "field 'rlTopMenu'", RelativeLayout.class);
    target.roleTv = Utils.findRequiredViewAsType(source, R.id.role_tv, "field 'roleTv'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'infoTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.agree_cv, "field 'agreeCv' and method 'onViewClicked'");
    target.agreeCv = Utils.castView(view, R.id.agree_cv, "field 'agreeCv'", CardView.class);
    agreeCvView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, which cuts down duplicate approval
    // requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_cv, "field 'rejectCv' and method 'onViewClicked'");
    target.rejectCv = Utils.castView(view, R.id.reject_cv, "field 'rejectCv'", CardView.class);
    rejectCvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.headNameTv = Utils.findRequiredViewAsType(source, R.id.head_name_tv, "field 'headNameTv'", TextView.class);
    target.headCv = Utils.findRequiredViewAsType(source, R.id.head_cv, "field 'headCv'", CardView.class);
  }

  @Override
  public void unbind() {
    KeyFreeCaptureUSLoginActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMenuBack = null;
    target.rlTopMenu = null;
    target.roleTv = null;
    target.headIv = null;
    target.nameTv = null;
    target.infoTv = null;
    target.agreeCv = null;
    target.rejectCv = null;
    target.contentLl = null;
    target.headNameTv = null;
    target.headCv = null;

    // Clearing the listeners stops the cards from holding on to this binding and, through it, the
    // activity.
    agreeCvView.setOnClickListener(null);
    agreeCvView = null;
    rejectCvView.setOnClickListener(null);
    rejectCvView = null;
  }
}
