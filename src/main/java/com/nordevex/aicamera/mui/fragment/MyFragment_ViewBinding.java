/*
 * Connects MyFragment's views to its fields and its click handler, and undoes that connection on
 * unbind. The constructor finds each view by id under the given root, stores the typed views in
 * the fragment's fields, and routes every click to target.onViewClicked through a debouncing
 * listener. Each clickable view is also kept here so that unbind can detach its listener. unbind
 * may run only once, and afterwards the fragment's view fields are null.
 */
package com.nordevex.aicamera.mui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public final class MyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which marks the bindings as cleared.
   */
  private MyFragment target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View picView;

  private View nameView;

  private View xxzxView;

  private View changeUserInfoView;

  private View xtszView;

  private View cjwtView;

  private View yjfkView;

  private View gywmView;

  private View updateVView;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing under source, so the
    // layout must contain every id used here.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    picView = view;
    // DebouncingOnClickListener passes one click and ignores further clicks until it re-enables
    // itself on the main thread, which limits double taps on every view here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_xxzx, "field 'myXxzx' and method 'onViewClicked'");
    target.myXxzx = Utils.castView(view, R.id.my_xxzx, "field 'myXxzx'", RelativeLayout.class);
    xxzxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The message icon has no click handler, so it is found and cast in one call and is not kept
    // for unbind.
    target.ivXiaoxi = Utils.findRequiredViewAsType(source, R.id.iv_xiaoxi, "field 'ivXiaoxi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_user_info, "field 'tvChangeUserInfo' and method 'onViewClicked'");
    target.tvChangeUserInfo = Utils.castView(view, R.id.tv_change_user_info, "field 'tvChangeUserInfo'", TextView.class);
    changeUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, the views have no field in the fragment; only their click listener is set.
    view = Utils.findRequiredView(source, R.id.my_xtsz, "method 'onViewClicked'");
    xtszView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cjwt, "method 'onViewClicked'");
    cjwtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yjfk, "method 'onViewClicked'");
    yjfkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gywm, "method 'onViewClicked'");
    gywmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_v, "method 'onViewClicked'");
    updateVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared first. Then each stored view loses its listener, so
    // it no longer refers to the fragment.
    target.ivPic = null;
    target.tvName = null;
    target.myXxzx = null;
    target.ivXiaoxi = null;
    target.tvChangeUserInfo = null;

    picView.setOnClickListener(null);
    picView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    xxzxView.setOnClickListener(null);
    xxzxView = null;
    changeUserInfoView.setOnClickListener(null);
    changeUserInfoView = null;
    xtszView.setOnClickListener(null);
    xtszView = null;
    cjwtView.setOnClickListener(null);
    cjwtView = null;
    yjfkView.setOnClickListener(null);
    yjfkView = null;
    gywmView.setOnClickListener(null);
    gywmView = null;
    updateVView.setOnClickListener(null);
    updateVView = null;
  }
}
