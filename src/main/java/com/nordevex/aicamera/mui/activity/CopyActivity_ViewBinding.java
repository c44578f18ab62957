/*
 * Connects `CopyActivity`'s fields to views in a layout and sends clicks to its `onViewClicked`.
 * The constructor finds each view by id and throws if one is missing or has the wrong type. For
 * the six clickable views it also sets a debouncing click listener and keeps the view so `unbind`
 * can later remove that listener. `unbind` nulls the activity's fields and listeners once; a
 * second call throws.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;
import com.tencent.smtt.sdk.WebView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CopyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`; that null is how a repeated `unbind` is detected.
   */
  private CopyActivity target;

  /**
   * Held only so that `unbind` can detach the click listeners installed in the constructor.
   */
  private View tvUserImgView;
  private View tvYearView;
  private View rbBtn1View;
  private View rbBtn2View;
  private View userImgView;
  private View ivSetOkView;

  @UiThread
  public CopyActivity_ViewBinding(CopyActivity target) {
    // Searches from the window's decor view, so any view in the activity's whole window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CopyActivity_ViewBinding(final CopyActivity target, View source) {
    this.target = target;

    View view;
    // The description string ends up in the exception message if the id is absent from `source`.
    view = Utils.findRequiredView(source, R.id.tv_user_img, "field 'tvUserImg' and method 'onViewClicked'");
    target.tvUserImg = Utils.castView(view, R.id.tv_user_img, "field 'tvUserImg'", TextView.class);
    tvUserImgView = view;
    // The debouncing listener filters out rapid repeat taps before forwarding to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // `etNc` gets no listener, so the lookup and cast happen in one call.
    target.etNc = Utils.findRequiredViewAsType(source, R.id.et_nc, "field 'etNc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_btn1, "field 'rbBtn1' and method 'onViewClicked'");
    target.rbBtn1 = Utils.castView(view, R.id.rb_btn1, "field 'rbBtn1'", RadioButton.class);
    rbBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_btn2, "field 'rbBtn2' and method 'onViewClicked'");
    target.rbBtn2 = Utils.castView(view, R.id.rb_btn2, "field 'rbBtn2'", RadioButton.class);
    rbBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_img, "field 'userImg' and method 'onViewClicked'");
    target.userImg = Utils.castView(view, R.id.user_img, "field 'userImg'", CircleImageView.class);
    userImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_set_ok, "field 'ivSetOk' and method 'onViewClicked'");
    target.ivSetOk = Utils.castView(view, R.id.iv_set_ok, "field 'ivSetOk'", ImageView.class);
    ivSetOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The web view is bound last and, like `etNc` and `llEdit`, has no click listener.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    CopyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second call stops at the check above.
    this.target = null;

    target.tvUserImg = null;
    target.etNc = null;
    target.tvYear = null;
    target.rbBtn1 = null;
    target.rbBtn2 = null;
    target.userImg = null;
    target.llEdit = null;
    target.ivSetOk = null;
    target.mWebView = null;

    // Removing the listeners drops the last references from these views back to the activity.
    tvUserImgView.setOnClickListener(null);
    tvUserImgView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    rbBtn1View.setOnClickListener(null);
    rbBtn1View = null;
    rbBtn2View.setOnClickListener(null);
    rbBtn2View = null;
    userImgView.setOnClickListener(null);
    userImgView = null;
    ivSetOkView.setOnClickListener(null);
    ivSetOkView = null;
  }
}
