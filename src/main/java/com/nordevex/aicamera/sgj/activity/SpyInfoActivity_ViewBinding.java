/*
 * Connects SpyInfoActivity to its layout by looking up four text views by id in the given root and
 * storing them in the activity's fields; no click listeners are wired. A missing id fails at
 * binding time, and unbind nulls the fields and may run only once.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class SpyInfoActivity_ViewBinding implements Unbinder {
  private SpyInfoActivity target;

  @UiThread
  public SpyInfoActivity_ViewBinding(SpyInfoActivity target) {
    // The window's decor view is the default root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpyInfoActivity_ViewBinding(SpyInfoActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBleName = Utils.findRequiredViewAsType(source, R.id.tv_ble_name, "field 'tvBleName'", TextView.class);
    target.tvFirstDate = Utils.findRequiredViewAsType(source, R.id.tv_first_date, "field 'tvFirstDate'", TextView.class);
    target.tvExpDate = Utils.findRequiredViewAsType(source, R.id.tv_exp_date, "field 'tvExpDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvBleName = null;
    target.tvFirstDate = null;
    target.tvExpDate = null;
  }
}
