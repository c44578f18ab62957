/*
 * Binds the six views of SpyMonthPlanFragment from its inflated layout and releases them again.
 * The constructor runs on the UI thread once the layout exists. unbind clears the fragment's view
 * fields so they no longer point into the destroyed view tree.
 */
package com.nordevex.aicamera.sgj.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class SpyMonthPlanFragment_ViewBinding implements Unbinder {
  private SpyMonthPlanFragment target;

  @UiThread
  public SpyMonthPlanFragment_ViewBinding(SpyMonthPlanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // class, naming the field in the message, so a layout change fails at bind time rather than
    // later.
    target.tvRfCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_rf_complete_num, "field 'tvRfCompleteNum'", TextView.class);
    target.tvRfNum = Utils.findRequiredViewAsType(source, R.id.tv_rf_num, "field 'tvRfNum'", TextView.class);
    target.tvOemsCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_oems_complete_num, "field 'tvOemsCompleteNum'", TextView.class);
    target.tvOemsNum = Utils.findRequiredViewAsType(source, R.id.tv_oems_num, "field 'tvOemsNum'", TextView.class);
    target.psRf = Utils.findRequiredViewAsType(source, R.id.ps_rf, "field 'psRf'", ProgressBar.class);
    target.psOems = Utils.findRequiredViewAsType(source, R.id.ps_oems, "field 'psOems'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpyMonthPlanFragment target = this.target;
    // A second unbind throws, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRfCompleteNum = null;
    target.tvRfNum = null;
    target.tvOemsCompleteNum = null;
    target.tvOemsNum = null;
    target.psRf = null;
    target.psOems = null;
  }
}
