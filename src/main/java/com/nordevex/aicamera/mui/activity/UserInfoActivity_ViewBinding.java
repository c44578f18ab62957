/*
 * Connects UserInfoActivity to its layout. The constructor looks up each annotated view by id,
 * stores it in the activity's fields and routes clicks from the five clickable views to
 * onViewClicked. The clickable views are kept in this object so unbind can remove their listeners
 * after clearing the activity's fields. A second unbind throws IllegalStateException.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;
import com.lihang.ShadowLayout;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View viewBtnCommit;

  private View viewLlTx;

  private View viewLlNl;

  private View viewLlXb;

  private View viewBtnContent;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // With only the activity given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is absent or the view has another
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.ivTx = Utils.findRequiredViewAsType(source, R.id.iv_tx, "field 'ivTx'", ImageView.class);
    target.tvNc = Utils.findRequiredViewAsType(source, R.id.tv_nc, "field 'tvNc'", EditText.class);
    target.tvNl = Utils.findRequiredViewAsType(source, R.id.tv_nl, "field 'tvNl'", TextView.class);
    target.tvXb = Utils.findRequiredViewAsType(source, R.id.tv_xb, "field 'tvXb'", TextView.class);
    // btn_commit is both a bound field and a click target, so it is looked up once and then cast
    // to ShadowLayout.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", ShadowLayout.class);
    viewBtnCommit = view;
    // The debouncing listener suppresses rapid repeat clicks before handing the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tx, "method 'onViewClicked'");
    viewLlTx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nl, "method 'onViewClicked'");
    viewLlNl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xb, "method 'onViewClicked'");
    viewLlXb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_content, "method 'onViewClicked'");
    viewBtnContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated call fail at the check above.
    this.target = null;

    target.titleBar = null;
    target.ivTx = null;
    target.tvNc = null;
    target.tvNl = null;
    target.tvXb = null;
    target.btnCommit = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewLlTx.setOnClickListener(null);
    viewLlTx = null;
    viewLlNl.setOnClickListener(null);
    viewLlNl = null;
    viewLlXb.setOnClickListener(null);
    viewLlXb = null;
    viewBtnContent.setOnClickListener(null);
    viewBtnContent = null;
  }
}
