/*
 * Connects a YhsqNursingActivity to its layout: it finds each required view by id and stores it in
 * the activity's fields, then routes clicks on four rows (ll_dc, ll_dm, ll_ems, ll_oems) to the
 * activity's onViewClicked. Only those four row views are kept here, because unbind must detach
 * their listeners later. After unbind the activity's view fields are null, and a second unbind
 * throws, so unbind must be called at most once per binding and only after a constructor has run.
 */
package com.nordevex.aicamera.yhsq.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.sgj.progressbar.FloatTextProgressBar4;

/**优护私区
 * 护理
 */
public class YhsqNursingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, and that null is what marks the binding as
   * already cleared.
   */
  private YhsqNursingActivity target;

  /**
   * The four clickable rows are held only so unbind can remove their click listeners; the activity
   * itself gets no field for them.
   */
  private View llDcView;
  private View llDmView;
  private View llEmsView;
  private View llOemsView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole activity
   * layout.
   */
  @UiThread
  public YhsqNursingActivity_ViewBinding(YhsqNursingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if the id is missing from the layout or the view is
   * not the stated class, so a layout edit that drops or retypes one of these views fails here
   * when the activity starts.
   */
  @UiThread
  public YhsqNursingActivity_ViewBinding(final YhsqNursingActivity target, View source) {
    this.target = target;

    // Reused scratch variable for the four click rows below, each looked up, stored in its field
    // and then given a listener.
    View view;
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieView'", LottieAnimationView.class);
    target.rgDw = Utils.findRequiredViewAsType(source, R.id.rg_dw, "field 'rgDw'", RadioGroup.class);
    target.bfbtn = Utils.findRequiredViewAsType(source, R.id.btn_bf, "field 'bfbtn'", ImageView.class);
    target.rbDw1 = Utils.findRequiredViewAsType(source, R.id.rb_dw1, "field 'rbDw1'", RadioButton.class);
    target.rbDw2 = Utils.findRequiredViewAsType(source, R.id.rb_dw2, "field 'rbDw2'", RadioButton.class);
    target.rbDw3 = Utils.findRequiredViewAsType(source, R.id.rb_dw3, "field 'rbDw3'", RadioButton.class);
    target.llWd = Utils.findRequiredViewAsType(source, R.id.ll_wd, "field 'llWd'", LinearLayout.class);
    target.lottieViewBg = Utils.findRequiredViewAsType(source, R.id.lottie_view_bg, "field 'lottieViewBg'", ImageView.class);
    target.llNursing = Utils.findRequiredViewAsType(source, R.id.ll_nursing, "field 'llNursing'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.floatTextProgressBar = Utils.findRequiredViewAsType(source, R.id.floatTextProgressBar, "field 'floatTextProgressBar'", FloatTextProgressBar4.class);
    target.tvMs = Utils.findRequiredViewAsType(source, R.id.tv_ms, "field 'tvMs'", TextView.class);
    target.tvMsTime = Utils.findRequiredViewAsType(source, R.id.tv_ms_time, "field 'tvMsTime'", TextView.class);
    target.imgDc = Utils.findRequiredViewAsType(source, R.id.img_dc, "field 'imgDc'", ImageView.class);
    target.tvDc = Utils.findRequiredViewAsType(source, R.id.tv_dc, "field 'tvDc'", TextView.class);
    target.imgDm = Utils.findRequiredViewAsType(source, R.id.img_dm, "field 'imgDm'", ImageView.class);
    target.tvDm = Utils.findRequiredViewAsType(source, R.id.tv_dm, "field 'tvDm'", TextView.class);
    target.imgEms = Utils.findRequiredViewAsType(source, R.id.img_ems, "field 'imgEms'", ImageView.class);
    target.tvEms = Utils.findRequiredViewAsType(source, R.id.tv_ems, "field 'tvEms'", TextView.class);
    target.imgOems = Utils.findRequiredViewAsType(source, R.id.img_oems, "field 'imgOems'", ImageView.class);
    target.tvOems = Utils.findRequiredViewAsType(source, R.id.tv_oems, "field 'tvOems'", TextView.class);
    target.imgStep1 = Utils.findRequiredViewAsType(source, R.id.img_step1, "field 'imgStep1'", ImageView.class);
    target.lottieStep1 = Utils.findRequiredViewAsType(source, R.id.lottie_step1, "field 'lottieStep1'", LottieAnimationView.class);
    target.imgStep2 = Utils.findRequiredViewAsType(source, R.id.img_step2, "field 'imgStep2'", ImageView.class);
    target.lottieStep2 = Utils.findRequiredViewAsType(source, R.id.lottie_step2, "field 'lottieStep2'", LottieAnimationView.class);
    target.imgStep3 = Utils.findRequiredViewAsType(source, R.id.img_step3, "field 'imgStep3'", ImageView.class);
    target.lottieStep3 = Utils.findRequiredViewAsType(source, R.id.lottie_step3, "field 'lottieStep3'", LottieAnimationView.class);
    // All four rows share the same onViewClicked handler, which receives the clicked view so it
    // can tell the rows apart. The debouncing listener drops repeated taps that arrive in quick
    // succession.
    view = Utils.findRequiredView(source, R.id.ll_dc, "method 'onViewClicked'");
    llDcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dm, "method 'onViewClicked'");
    llDmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ems, "method 'onViewClicked'");
    llEmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_oems, "method 'onViewClicked'");
    llOemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YhsqNursingActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's references lets its views be collected even if this binding object
    // outlives them.
    target.lottieView = null;
    target.rgDw = null;
    target.bfbtn = null;
    target.rbDw1 = null;
    target.rbDw2 = null;
    target.rbDw3 = null;
    target.llWd = null;
    target.lottieViewBg = null;
    target.llNursing = null;
    target.title = null;
    target.floatTextProgressBar = null;
    target.tvMs = null;
    target.tvMsTime = null;
    target.imgDc = null;
    target.tvDc = null;
    target.imgDm = null;
    target.tvDm = null;
    target.imgEms = null;
    target.tvEms = null;
    target.imgOems = null;
    target.tvOems = null;
    target.imgStep1 = null;
    target.lottieStep1 = null;
    target.imgStep2 = null;
    target.lottieStep2 = null;
    target.imgStep3 = null;
    target.lottieStep3 = null;

    // Listeners are removed before the row references are dropped, since each listener holds the
    // activity.
    llDcView.setOnClickListener(null);
    llDcView = null;
    llDmView.setOnClickListener(null);
    llDmView = null;
    llEmsView.setOnClickListener(null);
    llEmsView = null;
    llOemsView.setOnClickListener(null);
    llOemsView = null;
  }
}
