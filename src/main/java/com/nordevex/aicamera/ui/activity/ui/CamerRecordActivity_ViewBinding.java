/*
 * Attaches CamerRecordActivity's title bar, two info layouts and tab layout to their ids, and
 * routes clicks on tv_rcyc and iv_left_back to onViewClicked. unbind sets those four fields to
 * null, detaches both listeners, and throws if it is called a second time.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;

/**
 * Open for subclassing; unbind is CallSuper, so an override must call it to release these views.
 */
public class CamerRecordActivity_ViewBinding implements Unbinder {
  private CamerRecordActivity target;

  /**
   * The two clickable views get no field on the activity; these references are kept only so unbind
   * can remove their listeners.
   */
  private View tvRcycView;

  private View ivLeftBackView;

  @UiThread
  public CamerRecordActivity_ViewBinding(CamerRecordActivity target) {
    // Binds against the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CamerRecordActivity_ViewBinding(final CamerRecordActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
    target.llNoinfo = Utils.findRequiredViewAsType(source, R.id.ll_noinfo, "field 'llNoinfo'", LinearLayout.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    // A missing tv_rcyc or iv_left_back id makes Utils throw here with a message naming
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_rcyc, "method 'onViewClicked'");
    tvRcycView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_back, "method 'onViewClicked'");
    ivLeftBackView = view;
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
    CamerRecordActivity target = this.target;
    // Reading this.target once and setting it to null first makes a repeated call throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.llNoinfo = null;
    target.llData = null;
    target.mTabLayout = null;

    tvRcycView.setOnClickListener(null);
    tvRcycView = null;
    ivLeftBackView.setOnClickListener(null);
    ivLeftBackView = null;
  }
}
