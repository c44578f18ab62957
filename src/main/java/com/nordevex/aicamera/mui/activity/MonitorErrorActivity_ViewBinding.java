/*
 * Binds MonitorErrorActivity's five panel layouts, its commit button and its back image by id into
 * the activity's fields, and nulls them in unbind. Each lookup throws an exception naming the
 * field if the id is missing or the view is not the expected type, so a layout mismatch fails at
 * bind time rather than at first use. No listeners are attached here; the activity sets its own
 * click listeners in initListener. unbind clears target first and throws if called a second time.
 */
package com.nordevex.aicamera.mui.activity;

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
    // With no explicit root, the whole window is searched through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorErrorActivity_ViewBinding(MonitorErrorActivity target, View source) {
    this.target = target;

    target.llYj = Utils.findRequiredViewAsType(source, R.id.ll_yj, "field 'llYj'", LinearLayout.class);
    target.llLh = Utils.findRequiredViewAsType(source, R.id.ll_lh, "field 'llLh'", LinearLayout.class);
    target.llRl = Utils.findRequiredViewAsType(source, R.id.ll_rl, "field 'llRl'", LinearLayout.class);
    target.llKz = Utils.findRequiredViewAsType(source, R.id.ll_kz, "field 'llKz'", LinearLayout.class);
    target.llWl = Utils.findRequiredViewAsType(source, R.id.ll_wl, "field 'llWl'", LinearLayout.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", AppCompatButton.class);
    // The quoted string names the field, back, which differs from the id iv_left_back, so errors
    // report the field name.
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorErrorActivity target = this.target;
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
