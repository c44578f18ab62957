/*
 * Binds MonitorErrorActivity's seven view fields by resource id and clears them again. The
 * constructor looks up each view under a root view and casts it to the field's type. unbind sets
 * the same fields to null and may run only once.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class MonitorErrorActivity_ViewBinding implements Unbinder {
  private MonitorErrorActivity target;

  @UiThread
  public MonitorErrorActivity_ViewBinding(MonitorErrorActivity target) {
    // With no root given, lookups search the whole window's decor view, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorErrorActivity_ViewBinding(MonitorErrorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the requested
    // class; the quoted field name is what that error reports.
    target.llYj = Utils.findRequiredViewAsType(source, R.id.ll_yj, "field 'llYj'", LinearLayout.class);
    target.llLh = Utils.findRequiredViewAsType(source, R.id.ll_lh, "field 'llLh'", LinearLayout.class);
    target.llRl = Utils.findRequiredViewAsType(source, R.id.ll_rl, "field 'llRl'", LinearLayout.class);
    target.llKz = Utils.findRequiredViewAsType(source, R.id.ll_kz, "field 'llKz'", LinearLayout.class);
    target.llWl = Utils.findRequiredViewAsType(source, R.id.ll_wl, "field 'llWl'", LinearLayout.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", AppCompatButton.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorErrorActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llYj = null;
    target.llLh = null;
    target.llRl = null;
    target.llKz = null;
    target.llWl = null;
    target.btn_commit = null;
    target.back = null;
  }
}
