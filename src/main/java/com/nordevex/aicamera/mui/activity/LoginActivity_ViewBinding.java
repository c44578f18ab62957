/*
 * Binds LoginActivity's layout views into the activity's fields and routes four of them to its
 * single onViewClicked handler, then undoes both in unbind. The constructor looks up each required
 * id in the source view and casts it to the field's type. For each clickable view it also keeps
 * the plain View in a private field, so unbind can detach the listener later. unbind may run once
 * only; a second call throws because target is already null. Clicks go through
 * DebouncingOnClickListener, so taps in quick succession are collapsed before they reach the
 * activity.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.ScaleImageView;
import com.nordevex.aicamera.R;
import com.lihang.ShadowLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which also makes it the marker that bindings were already cleared.
   */
  private LoginActivity target;

  /**
   * The click targets are held here, apart from target's typed fields, because unbind nulls those
   * fields first and still needs these views to remove their listeners.
   */
  private View cvLoginCodeView;

  private View btnLoginCommitView;

  private View ivLoginWxView;

  private View ivLoginQqView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit root, ids are searched across the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent or the view is of another type, and the quoted string
    // names the field in that error.
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", ClearEditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", ClearEditText.class);
    // Each clickable view is fetched once as a plain View, cast for the field, and reused for the
    // listener. All four pass the clicked view to the same onViewClicked so it can tell them
    // apart.
    view = Utils.findRequiredView(source, R.id.cv_login_code, "field 'cvLoginCode' and method 'onViewClicked'");
    target.cvLoginCode = Utils.castView(view, R.id.cv_login_code, "field 'cvLoginCode'", CountdownView.class);
    cvLoginCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_commit, "field 'btnLoginCommit' and method 'onViewClicked'");
    target.btnLoginCommit = Utils.castView(view, R.id.btn_login_commit, "field 'btnLoginCommit'", ShadowLayout.class);
    btnLoginCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wx, "field 'ivLoginWx' and method 'onViewClicked'");
    target.ivLoginWx = Utils.castView(view, R.id.iv_login_wx, "field 'ivLoginWx'", ScaleImageView.class);
    ivLoginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQq' and method 'onViewClicked'");
    target.ivLoginQq = Utils.castView(view, R.id.iv_login_qq, "field 'ivLoginQq'", ScaleImageView.class);
    ivLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etYqm = Utils.findRequiredViewAsType(source, R.id.et_yqm, "field 'etYqm'", ClearEditText.class);
    // The two line views are kept as plain View with no cast, so any view type at these ids is
    // accepted.
    target.lineLoginPassword = Utils.findRequiredView(source, R.id.line_login_password, "field 'lineLoginPassword'");
    target.lineloginPhone = Utils.findRequiredView(source, R.id.line_login_phone, "field 'lineloginPhone'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginPhone = null;
    target.etLoginPassword = null;
    target.cvLoginCode = null;
    target.btnLoginCommit = null;
    target.ivLoginWx = null;
    target.ivLoginQq = null;
    target.etYqm = null;
    target.lineLoginPassword = null;
    target.lineloginPhone = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // target.
    cvLoginCodeView.setOnClickListener(null);
    cvLoginCodeView = null;
    btnLoginCommitView.setOnClickListener(null);
    btnLoginCommitView = null;
    ivLoginWxView.setOnClickListener(null);
    ivLoginWxView = null;
    ivLoginQqView.setOnClickListener(null);
    ivLoginQqView = null;
  }
}
