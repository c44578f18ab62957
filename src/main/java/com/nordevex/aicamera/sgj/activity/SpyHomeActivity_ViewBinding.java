/*
 * Connects SpyHomeActivity to its layout. The tv_cyc, titlebar and at_view views are looked up by
 * id and stored in the activity's fields. tv_cyc, frm_jiaocheng and ll_jl each get a debouncing
 * listener that calls onViewClicked with the clicked view, which then switches on its id. unbind
 * clears the fields and listeners, and may run only once.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;
import com.lihang.ShadowLayout;

public class SpyHomeActivity_ViewBinding implements Unbinder {
  private SpyHomeActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners; frmJiaochengView and
   * llJlView have no matching activity field.
   */
  private View tvCycView;

  private View frmJiaochengView;

  private View llJlView;

  @UiThread
  public SpyHomeActivity_ViewBinding(SpyHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpyHomeActivity_ViewBinding(final SpyHomeActivity target, View source) {
    this.target = target;

    View view;
    // tv_cyc is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_cyc, "field 'tvCyc' and method 'onViewClicked'");
    target.tvCyc = Utils.castView(view, R.id.tv_cyc, "field 'tvCyc'", ShadowLayout.class);
    tvCycView = view;
    // Debouncing drops rapid repeat clicks, in addition to PreventUtils.isClickAllowed in the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.atView = Utils.findRequiredView(source, R.id.at_view, "field 'atView'");
    // A required lookup fails at bind time if the layout lacks the id, instead of leaving a null
    // to fail later.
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

  @Override
  @CallSuper
  public void unbind() {
    SpyHomeActivity target = this.target;
    // Calling unbind a second time throws.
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
