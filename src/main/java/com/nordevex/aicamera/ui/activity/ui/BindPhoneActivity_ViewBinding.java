/*
 * Connects BindPhoneActivity's annotated fields to the views in its layout and routes clicks on
 * the code countdown and the commit button to onViewClicked. The constructor fills the fields and
 * attaches listeners; unbind undoes both and works only once.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.nordevex.aicamera.R;

public final class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Kept so unbind can detach the click listener; btnOkCommitView plays the same role for the
   * commit button.
   */
  private View cvBindCodeView;

  private View btnOkCommitView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Utils throws an IllegalStateException naming the given field when a required id is missing
    // or has the wrong type, so a mismatched layout fails here and not later with a null field.
    target.etBindPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'etBindPhone'", ClearEditText.class);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.cv_bind_code, "field 'cvBindCode' and method 'onViewClicked'");
    target.cvBindCode = Utils.castView(view, R.id.cv_bind_code, "field 'cvBindCode'", CountdownView.class);
    cvBindCodeView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok_commit, "field 'btnOkCommit' and method 'onViewClicked'");
    target.btnOkCommit = Utils.castView(view, R.id.btn_ok_commit, "field 'btnOkCommit'", AppCompatButton.class);
    btnOkCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call fails here instead of trying to clear references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity's view fields are null, which is why its error callback
    // checks cvBindCode before using it.
    target.etBindPhone = null;
    target.verifyCodeView = null;
    target.cvBindCode = null;
    target.btnOkCommit = null;

    cvBindCodeView.setOnClickListener(null);
    cvBindCodeView = null;
    btnOkCommitView.setOnClickListener(null);
    btnOkCommitView = null;
  }
}
