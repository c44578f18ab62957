/*
 * Wires six help-menu rows to HelpActivity.onViewClicked through ButterKnife's debouncing
 * listener, looking each row up under the given root. Each row view is kept so unbind can detach
 * its listener. No activity fields are set, because the rows serve only as click targets. A layout
 * missing any of these ids fails at binding time.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View llMjView;

  private View llSpView;

  private View llYhsqView;

  private View llBleView;

  private View llTyView;

  private View llZhView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Without a root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // Every row follows the same steps: a required lookup, keeping the view, and a listener that
    // forwards the tapped view so the activity can switch on its id.
    view = Utils.findRequiredView(source, R.id.ll_mj, "method 'onViewClicked'");
    llMjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sp, "method 'onViewClicked'");
    llSpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yhsq, "method 'onViewClicked'");
    llYhsqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ble, "method 'onViewClicked'");
    llBleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ty, "method 'onViewClicked'");
    llTyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zh, "method 'onViewClicked'");
    llZhView = view;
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
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each kept row loses its listener and its reference, so nothing here still points back to the
    // activity.
    llMjView.setOnClickListener(null);
    llMjView = null;
    llSpView.setOnClickListener(null);
    llSpView = null;
    llYhsqView.setOnClickListener(null);
    llYhsqView = null;
    llBleView.setOnClickListener(null);
    llBleView = null;
    llTyView.setOnClickListener(null);
    llTyView = null;
    llZhView.setOnClickListener(null);
    llZhView = null;
  }
}
