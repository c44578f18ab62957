/*
 * Connects the activity's annotated fields to views in its layout by id when constructed, and sets
 * them back to null in unbind. Each of the eleven fields gets one lookup and one clear, so adding
 * a bound view to the activity needs a line in both places.
 */
package com.nordevex.aicamera.yhsq.activity;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.widget.ColorfulText;
import com.nordevex.aicamera.widget.YhsqCalenderView;

public class YhsqNursingReportActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. The null that unbind leaves here marks the bindings as
   * cleared.
   */
  private YhsqNursingReportActivity target;

  @UiThread
  public YhsqNursingReportActivity_ViewBinding(YhsqNursingReportActivity target) {
    // With no explicit root, views are looked up from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YhsqNursingReportActivity_ViewBinding(YhsqNursingReportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field if the id is absent or
    // the view has a different type. A layout without one of these ids cannot open this screen.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.yhsqCalenderView = Utils.findRequiredViewAsType(source, R.id.calender_view, "field 'yhsqCalenderView'", YhsqCalenderView.class);
    target.tvZj = Utils.findRequiredViewAsType(source, R.id.tv_zj, "field 'tvZj'", ColorfulText.class);
    target.tvMs1 = Utils.findRequiredViewAsType(source, R.id.tv_ms1, "field 'tvMs1'", ColorfulText.class);
    target.tvMs2 = Utils.findRequiredViewAsType(source, R.id.tv_ms2, "field 'tvMs2'", ColorfulText.class);
    target.tvMs3 = Utils.findRequiredViewAsType(source, R.id.tv_ms3, "field 'tvMs3'", ColorfulText.class);
    target.tvMs4 = Utils.findRequiredViewAsType(source, R.id.tv_ms4, "field 'tvMs4'", ColorfulText.class);
    target.rbMs1 = Utils.findRequiredViewAsType(source, R.id.rb_ms1, "field 'rbMs1'", RadioButton.class);
    target.rbMs2 = Utils.findRequiredViewAsType(source, R.id.rb_ms2, "field 'rbMs2'", RadioButton.class);
    target.rbMs3 = Utils.findRequiredViewAsType(source, R.id.rb_ms3, "field 'rbMs3'", RadioButton.class);
    target.rbMs4 = Utils.findRequiredViewAsType(source, R.id.rb_ms4, "field 'rbMs4'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YhsqNursingReportActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.yhsqCalenderView = null;
    target.tvZj = null;
    target.tvMs1 = null;
    target.tvMs2 = null;
    target.tvMs3 = null;
    target.tvMs4 = null;
    target.rbMs1 = null;
    target.rbMs2 = null;
    target.rbMs3 = null;
    target.rbMs4 = null;
  }
}
