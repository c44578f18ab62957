/*
 * Wires a ReplcePhoneActivity's fields to views found in a source tree and routes debounced clicks
 * on six ids to its onViewClicked. Each clickable view is kept in its own field so unbind can
 * detach its listener after clearing the activity's fields. Construction must happen on the UI
 * thread, and unbind may run only once.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.widget.VerifyCodeView;
import com.lihang.ShadowLayout;

/** @noinspection ALL*/
public final class ReplcePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private ReplcePhoneActivity target;

  /**
   * These six fields hold the clickable views so their listeners can be removed later, even after
   * the activity fields are nulled.
   */
  private View viewCvBindCode2;

  private View viewCvBindCode;

  private View viewBtnNextCommit2;

  private View viewBtnOkCommit2;

  private View viewBtnOkCommit;

  private View viewBtnNextCommit;

  @UiThread
  public ReplcePhoneActivity_ViewBinding(ReplcePhoneActivity target) {
    // Looks views up from the decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplcePhoneActivity_ViewBinding(final ReplcePhoneActivity target, View source) {
    this.target = target;

    View view;
    // The find-as-type helpers throw if an id is absent or has the wrong class, so a layout
    // mismatch fails here and never leaves a null field.
    target.llPhoneBody = Utils.findRequiredViewAsType(source, R.id.ll_phone_body, "field 'llPhoneBody'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", VerifyCodeView.class);
    // Clickable views follow a fixed pattern: find, cast into the activity field, keep a
    // reference, then set a debounced listener that calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.cv_bind_code, "field 'cvBindCode' and method 'onViewClicked'");
    target.cvBindCode = Utils.castView(view, R.id.cv_bind_code, "field 'cvBindCode'", CountdownView.class);
    viewCvBindCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok_commit, "field 'btnOkCommit' and method 'onViewClicked'");
    target.btnOkCommit = Utils.castView(view, R.id.btn_ok_commit, "field 'btnOkCommit'", ShadowLayout.class);
    viewBtnOkCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llCodeBody = Utils.findRequiredViewAsType(source, R.id.ll_code_body, "field 'llCodeBody'", LinearLayout.class);
    target.etBindPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'etBindPhone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next_commit2, "field 'btnNextCommit2' and method 'onViewClicked'");
    target.btnNextCommit2 = Utils.castView(view, R.id.btn_next_commit2, "field 'btnNextCommit2'", ShadowLayout.class);
    viewBtnNextCommit2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llPhoneBody2 = Utils.findRequiredViewAsType(source, R.id.ll_phone_body2, "field 'llPhoneBody2'", LinearLayout.class);
    target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone2, "field 'tvPhone2'", TextView.class);
    target.verifyCodeView2 = Utils.findRequiredViewAsType(source, R.id.verify_code_view2, "field 'verifyCodeView2'", VerifyCodeView.class);
    view = Utils.findRequiredView(source, R.id.cv_bind_code2, "field 'cvBindCode2' and method 'onViewClicked'");
    target.cvBindCode2 = Utils.castView(view, R.id.cv_bind_code2, "field 'cvBindCode2'", CountdownView.class);
    viewCvBindCode2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok_commit2, "field 'btnOkCommit2' and method 'onViewClicked'");
    target.btnOkCommit2 = Utils.castView(view, R.id.btn_ok_commit2, "field 'btnOkCommit2'", ShadowLayout.class);
    viewBtnOkCommit2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llCodeBody2 = Utils.findRequiredViewAsType(source, R.id.ll_code_body2, "field 'llCodeBody2'", LinearLayout.class);
    target.tvPhoneybd = Utils.findRequiredViewAsType(source, R.id.tv_phoneybd, "field 'tvPhoneybd'", TextView.class);
    // btn_next_commit is only given a listener; the activity has no field for it, so no cast is
    // done.
    view = Utils.findRequiredView(source, R.id.btn_next_commit, "method 'onViewClicked'");
    viewBtnNextCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ReplcePhoneActivity target = this.target;
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer refers to these views.
    target.llPhoneBody = null;
    target.tvPhone = null;
    target.verifyCodeView = null;
    target.cvBindCode = null;
    target.btnOkCommit = null;
    target.llCodeBody = null;
    target.etBindPhone = null;
    target.btnNextCommit2 = null;
    target.llPhoneBody2 = null;
    target.tvPhone2 = null;
    target.verifyCodeView2 = null;
    target.cvBindCode2 = null;
    target.btnOkCommit2 = null;
    target.llCodeBody2 = null;
    target.tvPhoneybd = null;

    // Clears each listener, which held a reference to the activity, then drops the view reference.
    viewCvBindCode.setOnClickListener(null);
    viewCvBindCode = null;
    viewBtnOkCommit.setOnClickListener(null);
    viewBtnOkCommit = null;
    viewBtnNextCommit2.setOnClickListener(null);
    viewBtnNextCommit2 = null;
    viewCvBindCode2.setOnClickListener(null);
    viewCvBindCode2 = null;
    viewBtnOkCommit2.setOnClickListener(null);
    viewBtnOkCommit2 = null;
    viewBtnNextCommit.setOnClickListener(null);
    viewBtnNextCommit = null;
  }
}
