/*
 * Binds clicks on tv_cyc in an ExplainCfjActivity to its onViewClicked method through a debouncing
 * listener. The one-argument constructor uses the window's decor view as the root to search. The
 * found view is kept so that unbind can detach the listener.
 */
package com.nordevex.aicamera.mui.cfj.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class ExplainCfjActivity_ViewBinding implements Unbinder {
  private ExplainCfjActivity target;

  private View tvCycView;

  @UiThread
  public ExplainCfjActivity_ViewBinding(ExplainCfjActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExplainCfjActivity_ViewBinding(final ExplainCfjActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cyc, "method 'onViewClicked'");
    tvCycView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared on the first call, so a second unbind throws here before anything else
    // changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvCycView.setOnClickListener(null);
    tvCycView = null;
  }
}
