/*
 * Connects SpyGuideActivity to its layout. It finds the checkbox and the OK view by id in the
 * given root and stores the checkbox in the activity's field. OK clicks are passed to onClick
 * through a debouncing listener. unbind undoes this and may run only once.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class SpyGuideActivity_ViewBinding implements Unbinder {
  private SpyGuideActivity target;

  private View okView;

  @UiThread
  public SpyGuideActivity_ViewBinding(SpyGuideActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpyGuideActivity_ViewBinding(final SpyGuideActivity target, View source) {
    this.target = target;

    View view;
    target.cbShowGuide = Utils.findRequiredViewAsType(source, R.id.cb_show_Guide, "field 'cbShowGuide'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpyGuideActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbShowGuide = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
