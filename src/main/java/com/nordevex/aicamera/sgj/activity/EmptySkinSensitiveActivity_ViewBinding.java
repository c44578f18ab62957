/*
 * Wires the two clickable views of EmptySkinSensitiveActivity to its onViewClicked handler and
 * detaches them again. The constructor finds each view in the source tree and gives it a
 * debouncing listener that forwards the tapped view. unbind clears the target and both listeners.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class EmptySkinSensitiveActivity_ViewBinding implements Unbinder {
  private EmptySkinSensitiveActivity target;
  private View slSkinView;
  private View tvBackView;

  @UiThread
  public EmptySkinSensitiveActivity_ViewBinding(EmptySkinSensitiveActivity target) {
    // Binds against the activity's decor view, so the content view must already be set or the ids
    // are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmptySkinSensitiveActivity_ViewBinding(final EmptySkinSensitiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the text names this binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.sl_skin, "method 'onViewClicked'");
    slSkinView = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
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
    // target is nulled on the first call, so a second unbind throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    slSkinView.setOnClickListener(null);
    slSkinView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
