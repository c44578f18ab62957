/*
 * Connects the twenty views that NursingActivity uses, such as radio groups and their buttons,
 * animation, text, banner, title and progress views. Each one is looked up by id under a root view
 * and stored in the matching field. unbind sets the same fields back to null and can run only once
 * per binding.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.widget.MDMRadioButton;
import com.nordevex.aicamera.widget.MprogressView;
import com.nordevex.aicamera.widget.ScrollTextView;
import com.king.view.circleprogressview.CircleProgressView;

public class NursingActivity_ViewBinding implements Unbinder {
  private NursingActivity target;

  /**
   * Roots the lookups at the window's decor view, which holds the activity's content once it has
   * been set.
   */
  @UiThread
  public NursingActivity_ViewBinding(NursingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NursingActivity_ViewBinding(NursingActivity target, View source) {
    // Kept so that unbind clears the fields of this same activity.
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws at bind time with
    // the quoted field name, so layout and fields must change together.
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieView'", LottieAnimationView.class);
    target.rgMs = Utils.findRequiredViewAsType(source, R.id.rg_ms, "field 'rgMs'", RadioGroup.class);
    target.rgDw = Utils.findRequiredViewAsType(source, R.id.rg_dw, "field 'rgDw'", RadioGroup.class);
    // Field and id names differ here: bfbtn comes from btn_bf.
    target.bfbtn = Utils.findRequiredViewAsType(source, R.id.btn_bf, "field 'bfbtn'", ImageView.class);
    // The three rbMs buttons are MDMRadioButton while the rbDw buttons below are plain
    // RadioButton; the layout must declare the matching class for each.
    target.rbMs1 = Utils.findRequiredViewAsType(source, R.id.rb_ms1, "field 'rbMs1'", MDMRadioButton.class);
    target.rbMs2 = Utils.findRequiredViewAsType(source, R.id.rb_ms2, "field 'rbMs2'", MDMRadioButton.class);
    target.rbMs3 = Utils.findRequiredViewAsType(source, R.id.rb_ms3, "field 'rbMs3'", MDMRadioButton.class);
    target.rbDw1 = Utils.findRequiredViewAsType(source, R.id.rb_dw1, "field 'rbDw1'", RadioButton.class);
    target.rbDw2 = Utils.findRequiredViewAsType(source, R.id.rb_dw2, "field 'rbDw2'", RadioButton.class);
    target.rbDw3 = Utils.findRequiredViewAsType(source, R.id.rb_dw3, "field 'rbDw3'", RadioButton.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llWd = Utils.findRequiredViewAsType(source, R.id.ll_wd, "field 'llWd'", LinearLayout.class);
    // Despite its name, lottieViewBg is a plain ImageView, bound from lottie_view_bg.
    target.lottieViewBg = Utils.findRequiredViewAsType(source, R.id.lottie_view_bg, "field 'lottieViewBg'", ImageView.class);
    // mprogressView is read from the wd_progress id.
    target.mprogressView = Utils.findRequiredViewAsType(source, R.id.wd_progress, "field 'mprogressView'", MprogressView.class);
    target.tvBanner = Utils.findRequiredViewAsType(source, R.id.tv_banner, "field 'tvBanner'", ScrollTextView.class);
    target.tvBannerError = Utils.findRequiredViewAsType(source, R.id.tv_banner_error, "field 'tvBannerError'", ScrollTextView.class);
    target.tvBanner2 = Utils.findRequiredViewAsType(source, R.id.tv_banner2, "field 'tvBanner2'", ScrollTextView.class);
    target.llNursing = Utils.findRequiredViewAsType(source, R.id.ll_nursing, "field 'llNursing'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    // lineProgress is a CircleProgressView bound from line_progress.
    target.lineProgress = Utils.findRequiredViewAsType(source, R.id.line_progress, "field 'lineProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NursingActivity target = this.target;
    // The null check makes a second unbind fail at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no reference to its views, and any code that
    // touches them after unbind sees null.
    target.lottieView = null;
    target.rgMs = null;
    target.rgDw = null;
    target.bfbtn = null;
    target.rbMs1 = null;
    target.rbMs2 = null;
    target.rbMs3 = null;
    target.rbDw1 = null;
    target.rbDw2 = null;
    target.rbDw3 = null;
    target.tvTime = null;
    target.llWd = null;
    target.lottieViewBg = null;
    target.mprogressView = null;
    target.tvBanner = null;
    target.tvBannerError = null;
    target.tvBanner2 = null;
    target.llNursing = null;
    target.title = null;
    target.lineProgress = null;
  }
}
