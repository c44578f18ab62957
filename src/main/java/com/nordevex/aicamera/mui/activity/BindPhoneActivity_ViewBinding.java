/*
 * Connects BindPhoneActivity to its layout. The constructor finds each view by id under the source
 * view and assigns it to the activity's matching field. It sets debounced click listeners on the
 * countdown view and the commit button, both forwarding to onViewClicked. unbind reverses this by
 * nulling the fields and removing the two listeners, and it may run only once.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.nordevex.aicamera.R;
import com.lihang.ShadowLayout;

public final class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View cvBindCodeView;

  private View btnOkCommitView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etBindPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'etBindPhone'", ClearEditText.class);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", ClearEditText.class);
    // A required lookup fails with the given description if the id is absent. The same view is
    // then cast to CountdownView.
    view = Utils.findRequiredView(source, R.id.cv_bind_code, "field 'cvBindCode' and method 'onViewClicked'");
    target.cvBindCode = Utils.castView(view, R.id.cv_bind_code, "field 'cvBindCode'", CountdownView.class);
    cvBindCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok_commit, "field 'btnOkCommit' and method 'onViewClicked'");
    target.btnOkCommit = Utils.castView(view, R.id.btn_ok_commit, "field 'btnOkCommit'", ShadowLayout.class);
    btnOkCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBindPhone = null;
    target.verifyCodeView = null;
    target.cvBindCode = null;
    target.btnOkCommit = null;
    target.titleBar = null;

    cvBindCodeView.setOnClickListener(null);
    cvBindCodeView = null;
    btnOkCommitView.setOnClickListener(null);
    btnOkCommitView = null;
  }
}
