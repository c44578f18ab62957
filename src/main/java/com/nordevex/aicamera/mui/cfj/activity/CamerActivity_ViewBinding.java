/*
 * ButterKnife binding for CamerActivity. The constructor assigns the tvCyc, titlebar and atView
 * fields and hooks tv_cyc, frm_jiaocheng and ll_jl to onViewClicked through debouncing listeners.
 * unbind nulls those fields and detaches the listeners. The view references kept here are the ones
 * unbind uses to reach the listened views. Each required lookup fails if its id is absent from the
 * layout.
 */
package com.nordevex.aicamera.mui.cfj.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;
import com.lihang.ShadowLayout;

public class CamerActivity_ViewBinding implements Unbinder {
  private CamerActivity target;

  private View tvCycView;

  private View frmJiaochengView;

  private View llJlView;

  @UiThread
  public CamerActivity_ViewBinding(CamerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CamerActivity_ViewBinding(final CamerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cyc, "field 'tvCyc' and method 'onViewClicked'");
    // tv_cyc is both a bound field and a click source. The single lookup is cast to ShadowLayout
    // for the field and also kept for its listener.
    target.tvCyc = Utils.castView(view, R.id.tv_cyc, "field 'tvCyc'", ShadowLayout.class);
    tvCycView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.atView = Utils.findRequiredView(source, R.id.at_view, "field 'atView'");
    view = Utils.findRequiredView(source, R.id.frm_jiaocheng, "method 'onViewClicked'");
    frmJiaochengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jl, "method 'onViewClicked'");
    llJlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper requires subclasses that override unbind to call this one as well, so the fields and
   * listeners still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CamerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCyc = null;
    target.titlebar = null;
    target.atView = null;

    tvCycView.setOnClickListener(null);
    tvCycView = null;
    frmJiaochengView.setOnClickListener(null);
    frmJiaochengView = null;
    llJlView.setOnClickListener(null);
    llJlView = null;
  }
}
