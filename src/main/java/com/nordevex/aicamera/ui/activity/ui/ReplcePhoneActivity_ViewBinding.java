/*
 * Binds eighteen views of ReplcePhoneActivity to its fields and sends clicks on six of them, two
 * next buttons, two countdown views and two confirm buttons, to onViewClicked. That method drives
 * the phone-change flow. Views that only show text or take input are bound by type alone. Each
 * clickable view is also kept in a private field, so unbind can remove its listener after the
 * activity's fields are nulled. The constructor must run after the layout is set, and unbind can
 * run only once.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.widget.VerifyCodeView;

public final class ReplcePhoneActivity_ViewBinding implements Unbinder {
  private ReplcePhoneActivity target;

  /**
   * These six fields are held only so unbind can detach the click listeners after the activity's
   * fields are cleared.
   */
  private View view2131296420;

  private View view2131296506;

  private View view2131296422;

  private View view2131296421;

  private View view2131296507;

  private View view2131296423;

  @UiThread
  public ReplcePhoneActivity_ViewBinding(ReplcePhoneActivity target) {
    // Searches the whole window through its decor view, so a missing id in the content makes the
    // constructor throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplcePhoneActivity_ViewBinding(final ReplcePhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are separate calls because the same view also receives a
    // listener. The description string names the field and method if the lookup or the cast fails.
    view = Utils.findRequiredView(source, R.id.btn_next_commit, "field 'btnNextCommit' and method 'onViewClicked'");
    target.btnNextCommit = Utils.castView(view, R.id.btn_next_commit, "field 'btnNextCommit'", AppCompatButton.class);
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPhoneBody = Utils.findRequiredViewAsType(source, R.id.ll_phone_body, "field 'llPhoneBody'", LinearLayout.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The type check guarantees the activity can later call getEditContent and look up the inner
    // text field on this widget.
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", VerifyCodeView.class);
    // The countdown view gets its own listener, and the activity treats a click on it as a request
    // to send a code.
    view = Utils.findRequiredView(source, R.id.cv_bind_code, "field 'cvBindCode' and method 'onViewClicked'");
    target.cvBindCode = Utils.castView(view, R.id.cv_bind_code, "field 'cvBindCode'", CountdownView.class);
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok_commit, "field 'btnOkCommit' and method 'onViewClicked'");
    target.btnOkCommit = Utils.castView(view, R.id.btn_ok_commit, "field 'btnOkCommit'", AppCompatButton.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCodeBody = Utils.findRequiredViewAsType(source, R.id.ll_code_body, "field 'llCodeBody'", LinearLayout.class);
    // The phone input gets no listener here; the activity attaches its own text watcher to it in
    // initListener.
    target.etBindPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'etBindPhone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next_commit2, "field 'btnNextCommit2' and method 'onViewClicked'");
    target.btnNextCommit2 = Utils.castView(view, R.id.btn_next_commit2, "field 'btnNextCommit2'", AppCompatButton.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPhoneBody2 = Utils.findRequiredViewAsType(source, R.id.ll_phone_body2, "field 'llPhoneBody2'", LinearLayout.class);
    target.tvFlag2 = Utils.findRequiredViewAsType(source, R.id.tv_flag2, "field 'tvFlag2'", TextView.class);
    target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone2, "field 'tvPhone2'", TextView.class);
    target.verifyCodeView2 = Utils.findRequiredViewAsType(source, R.id.verify_code_view2, "field 'verifyCodeView2'", VerifyCodeView.class);
    view = Utils.findRequiredView(source, R.id.cv_bind_code2, "field 'cvBindCode2' and method 'onViewClicked'");
    target.cvBindCode2 = Utils.castView(view, R.id.cv_bind_code2, "field 'cvBindCode2'", CountdownView.class);
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok_commit2, "field 'btnOkCommit2' and method 'onViewClicked'");
    target.btnOkCommit2 = Utils.castView(view, R.id.btn_ok_commit2, "field 'btnOkCommit2'", AppCompatButton.class);
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCodeBody2 = Utils.findRequiredViewAsType(source, R.id.ll_code_body2, "field 'llCodeBody2'", LinearLayout.class);
    target.tvPhoneybd = Utils.findRequiredViewAsType(source, R.id.tv_phoneybd, "field 'tvPhoneybd'", TextView.class);
  }

  @Override
  public void unbind() {
    ReplcePhoneActivity target = this.target;
    // A second unbind throws here instead of reaching the fields already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNextCommit = null;
    target.llPhoneBody = null;
    target.tvFlag = null;
    target.tvPhone = null;
    target.verifyCodeView = null;
    target.cvBindCode = null;
    target.btnOkCommit = null;
    target.llCodeBody = null;
    target.etBindPhone = null;
    target.btnNextCommit2 = null;
    target.llPhoneBody2 = null;
    target.tvFlag2 = null;
    target.tvPhone2 = null;
    target.verifyCodeView2 = null;
    target.cvBindCode2 = null;
    target.btnOkCommit2 = null;
    target.llCodeBody2 = null;
    target.tvPhoneybd = null;

    // Removing each listener releases the anonymous listener's reference to the activity.
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
  }
}
