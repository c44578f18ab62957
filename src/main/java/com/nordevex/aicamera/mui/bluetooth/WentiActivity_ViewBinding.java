/*
 * ButterKnife binding for WentiActivity. The constructor finds the two required buttons, keeps
 * them, and attaches debouncing click listeners that forward to onViewClicked. unbind detaches
 * those listeners and drops each reference. Binding and unbinding pair one to one, because a
 * second unbind throws.
 */
package com.nordevex.aicamera.mui.bluetooth;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public final class WentiActivity_ViewBinding implements Unbinder {
  private WentiActivity target;

  private View wt1View;

  private View wt4View;

  @UiThread
  public WentiActivity_ViewBinding(WentiActivity target) {
    // The one-argument form searches the activity's whole window decor view, so the ids may sit
    // anywhere in its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WentiActivity_ViewBinding(final WentiActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wt1, "method 'onViewClicked'");
	  wt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
		  target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wt4, "method 'onViewClicked'");
    wt4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WentiActivity target = this.target;
    // target is set to null on the first call, so a second call to unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    wt1View.setOnClickListener(null);
	  wt1View = null;
    wt4View.setOnClickListener(null);
    wt4View = null;
  }
}
