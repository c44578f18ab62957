/*
 * Connects the two settings views of WentiSpyActivity to its onViewClicked handler and removes
 * that link on unbind. The one-argument constructor searches the activity's window decor view. The
 * two-argument constructor finds each required view, keeps it in a field and sets a debouncing
 * listener that forwards the tapped view. unbind may run only once, and a second call throws.
 */
package com.nordevex.aicamera.mui.bluetooth;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public final class WentiSpyActivity_ViewBinding implements Unbinder {
  private WentiSpyActivity target;

  private View wt1View;

  private View wt4View;

  @UiThread
  public WentiSpyActivity_ViewBinding(WentiSpyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WentiSpyActivity_ViewBinding(final WentiSpyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not under source. The description string names the bound
    // method in that failure.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released, so the check above catches any repeated
    // unbind.
    target = null;

    wt1View.setOnClickListener(null);
    wt1View = null;
    wt4View.setOnClickListener(null);
    wt4View = null;
  }
}
