/*
 * Binds CamerActivity's nine view fields to their layout ids and sends clicks on four views
 * (tv_cyc, frm_jiaocheng, iv_back and ll_jl) to the single onViewClicked method. Two of the
 * clickable views, iv_back and ll_jl, have no field and are reached only through their listeners.
 * unbind clears the fields and listeners and throws if it is called again.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

/**
 * The class is not final and unbind is marked CallSuper, so a subclass that overrides unbind must
 * call this one to release these views.
 */
public class CamerActivity_ViewBinding implements Unbinder {
  private CamerActivity target;

  /**
   * These four view references exist only so unbind can remove their listeners.
   */
  private View tvCycView;

  private View frmJiaochengView;

  private View ivBackView;

  private View llJlView;

  @UiThread
  public CamerActivity_ViewBinding(CamerActivity target) {
    // Binds against the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CamerActivity_ViewBinding(final CamerActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once, cast into its field where it has one, and given a
    // debounced listener. Every listener calls the same onViewClicked with the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_cyc, "field 'tvCyc' and method 'onViewClicked'");
    target.tvCyc = Utils.castView(view, R.id.tv_cyc, "field 'tvCyc'", TextView.class);
    tvCycView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frm_jiaocheng, "field 'frmJiaocheng' and method 'onViewClicked'");
    target.frmJiaocheng = Utils.castView(view, R.id.frm_jiaocheng, "field 'frmJiaocheng'", TextView.class);
    frmJiaochengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.llDcf = Utils.findRequiredViewAsType(source, R.id.ll_dcf, "field 'llDcf'", LinearLayout.class);
    target.llCfz = Utils.findRequiredViewAsType(source, R.id.ll_cfz, "field 'llCfz'", LinearLayout.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    target.tvHi = Utils.findRequiredViewAsType(source, R.id.tv_hi, "field 'tvHi'", TextView.class);
    // Only the listener is needed here, so the view is found but not stored on the activity; the
    // description names just the method for the missing-view error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
   * Reading this.target once and setting it to null first means a repeated call hits the exception
   * instead of clearing anything twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    CamerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCyc = null;
    target.img = null;
    target.ivPic = null;
    target.frmJiaocheng = null;
    target.img2 = null;
    target.llDcf = null;
    target.llCfz = null;
    target.tvCamera = null;
    target.tvHi = null;

    tvCycView.setOnClickListener(null);
    tvCycView = null;
    frmJiaochengView.setOnClickListener(null);
    frmJiaochengView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llJlView.setOnClickListener(null);
    llJlView = null;
  }
}
