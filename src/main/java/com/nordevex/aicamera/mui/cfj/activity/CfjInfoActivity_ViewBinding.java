/*
 * ButterKnife binding for CfjInfoActivity. It looks up the four required TextViews by id, casts
 * them and stores them in the activity's fields. unbind sets them back to null and detaches this
 * binding from its target. Nothing here handles clicks.
 */
package com.nordevex.aicamera.mui.cfj.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class CfjInfoActivity_ViewBinding implements Unbinder {
  private CfjInfoActivity target;

  @UiThread
  public CfjInfoActivity_ViewBinding(CfjInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CfjInfoActivity_ViewBinding(CfjInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if its id is missing or the view is not a
    // TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBleName = Utils.findRequiredViewAsType(source, R.id.tv_ble_name, "field 'tvBleName'", TextView.class);
    target.tvFirstDate = Utils.findRequiredViewAsType(source, R.id.tv_first_date, "field 'tvFirstDate'", TextView.class);
    target.tvExpDate = Utils.findRequiredViewAsType(source, R.id.tv_exp_date, "field 'tvExpDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CfjInfoActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvBleName = null;
    target.tvFirstDate = null;
    target.tvExpDate = null;
  }
}
