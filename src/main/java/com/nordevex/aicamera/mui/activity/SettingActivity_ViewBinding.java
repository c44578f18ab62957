/*
 * Looks up each view by its id under a root view and stores it in the activity's field. It also
 * keeps a second reference to each clickable view so that unbind can remove its listener. The
 * binding must be done before the activity uses those fields, and after unbind they are null
 * again.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

/**
 * Binds the three setting rows, the cache size and the logout button, and sends clicks on the rows
 * and the button to onViewClicked(View); unbind reverses both steps.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept only for unbind; tv_huancun has no such field because it gets no listener.
   */
  private View view7f_tv_zhaq;

  private View view7f_tv_yssz;

  private View view7f_tv_qlhc;

  private View view7f_tv_tcdl;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be in place
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws at once, with the quoted field and method names in the message; castView
    // likewise throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.tv_zhaq, "field 'tvZhaq' and method 'onViewClicked'");
    target.tvZhaq = Utils.castView(view, R.id.tv_zhaq, "field 'tvZhaq'", LinearLayout.class);
    view7f_tv_zhaq = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yssz, "field 'tvYssz' and method 'onViewClicked'");
    target.tvYssz = Utils.castView(view, R.id.tv_yssz, "field 'tvYssz'", LinearLayout.class);
    view7f_tv_yssz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qlhc, "field 'tvQlhc' and method 'onViewClicked'");
    target.tvQlhc = Utils.castView(view, R.id.tv_qlhc, "field 'tvQlhc'", LinearLayout.class);
    view7f_tv_qlhc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHuancun = Utils.findRequiredViewAsType(source, R.id.tv_huancun, "field 'tvHuancun'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tcdl, "field 'tvTcdl' and method 'onViewClicked'");
    // Unlike the three rows, tv_tcdl must be a TextView.
    target.tvTcdl = Utils.castView(view, R.id.tv_tcdl, "field 'tvTcdl'", TextView.class);
    view7f_tv_tcdl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call to unbind throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZhaq = null;
    target.tvYssz = null;
    target.tvQlhc = null;
    target.tvHuancun = null;
    target.tvTcdl = null;

    // Removing the listeners means the views no longer hold a reference to the activity through
    // their anonymous listeners.
    view7f_tv_zhaq.setOnClickListener(null);
    view7f_tv_zhaq = null;
    view7f_tv_yssz.setOnClickListener(null);
    view7f_tv_yssz = null;
    view7f_tv_qlhc.setOnClickListener(null);
    view7f_tv_qlhc = null;
    view7f_tv_tcdl.setOnClickListener(null);
    view7f_tv_tcdl = null;
  }
}
