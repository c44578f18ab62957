/*
 * Connects HideSettingActivity's four SettingBar fields to views under a root and sends each bar's
 * clicks through a debouncing listener to onViewClicked, which branches on the view id. unbind
 * clears the fields and all four listeners and throws if it is called again. The one-argument
 * constructor searches the window's decor view, so the layout must be inflated first.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.widget.layout.SettingBar;
import com.nordevex.aicamera.R;

public class HideSettingActivity_ViewBinding implements Unbinder {
  private HideSettingActivity target;

  /**
   * Kept so unbind can detach each listener after the fields are nulled.
   */
  private View settintBar1Clickable;
  private View settintBar2Clickable;
  private View settintBar3Clickable;
  private View settintBar4Clickable;

  @UiThread
  public HideSettingActivity_ViewBinding(HideSettingActivity target) {
    // Uses the decor view as the search root for all four ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HideSettingActivity_ViewBinding(final HideSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each bar is looked up once and used both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.settint_bar1, "field 'settintBar1' and method 'onViewClicked'");
    target.settintBar1 = Utils.castView(view, R.id.settint_bar1, "field 'settintBar1'", SettingBar.class);
    settintBar1Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through unchanged, so onViewClicked can tell the bars apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settint_bar2, "field 'settintBar2' and method 'onViewClicked'");
    target.settintBar2 = Utils.castView(view, R.id.settint_bar2, "field 'settintBar2'", SettingBar.class);
    settintBar2Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settint_bar3, "field 'settintBar3' and method 'onViewClicked'");
    target.settintBar3 = Utils.castView(view, R.id.settint_bar3, "field 'settintBar3'", SettingBar.class);
    settintBar3Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settint_bar4, "field 'settintBar4' and method 'onViewClicked'");
    target.settintBar4 = Utils.castView(view, R.id.settint_bar4, "field 'settintBar4'", SettingBar.class);
    settintBar4Clickable = view;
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
    HideSettingActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settintBar1 = null;
    target.settintBar2 = null;
    target.settintBar3 = null;
    target.settintBar4 = null;

    // Removing the listeners drops their hold on the activity captured by the anonymous classes.
    settintBar1Clickable.setOnClickListener(null);
    settintBar1Clickable = null;
    settintBar2Clickable.setOnClickListener(null);
    settintBar2Clickable = null;
    settintBar3Clickable.setOnClickListener(null);
    settintBar3Clickable = null;
    settintBar4Clickable.setOnClickListener(null);
    settintBar4Clickable = null;
  }
}
