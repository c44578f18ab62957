/*
 * Connects ContentWifiActivity's annotated fields to views in its layout and sends clicks on three
 * views to its onClick. The constructor looks up each required view, assigns the fields and
 * attaches debouncing click listeners, keeping the clicked views so unbind can detach them. unbind
 * clears the fields and listeners and can run only once.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;
import com.lihang.ShadowLayout;

public class ContentWifiActivity_ViewBinding implements Unbinder {
  private ContentWifiActivity target;

  private View viewImgEyes;

  private View viewImgXiala;

  private View viewTvCjwt;

  @UiThread
  public ContentWifiActivity_ViewBinding(ContentWifiActivity target) {
    // With no root view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContentWifiActivity_ViewBinding(final ContentWifiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.etWifiName = Utils.findRequiredViewAsType(source, R.id.et_wifi_name, "field 'etWifiName'", EditText.class);
    target.etWifiPassword = Utils.findRequiredViewAsType(source, R.id.et_wifi_password, "field 'etWifiPassword'", EditText.class);
    target.slBine = Utils.findRequiredViewAsType(source, R.id.sl_bine, "field 'slBine'", ShadowLayout.class);
    target.btnContent = Utils.findRequiredViewAsType(source, R.id.btn_content, "field 'btnContent'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    // img_eyes is both a field and a click target; the view is kept in viewImgEyes so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.img_eyes, "field 'imgEyes' and method 'onClick'");
    target.imgEyes = Utils.castView(view, R.id.img_eyes, "field 'imgEyes'", ImageView.class);
    viewImgEyes = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding one
    // to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // img_xiala and tv_cjwt only forward clicks and are not stored in fields of the activity.
    view = Utils.findRequiredView(source, R.id.img_xiala, "method 'onClick'");
    viewImgXiala = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cjwt, "method 'onClick'");
    viewTvCjwt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentWifiActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.etWifiName = null;
    target.etWifiPassword = null;
    target.slBine = null;
    target.btnContent = null;
    target.llError = null;
    target.tvErrorMsg = null;
    target.imgEyes = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous listeners.
    viewImgEyes.setOnClickListener(null);
    viewImgEyes = null;
    viewImgXiala.setOnClickListener(null);
    viewImgXiala = null;
    viewTvCjwt.setOnClickListener(null);
    viewTvCjwt = null;
  }
}
