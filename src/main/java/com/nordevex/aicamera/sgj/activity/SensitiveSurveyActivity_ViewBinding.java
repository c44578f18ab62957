/*
 * Binds SensitiveSurveyActivity to its layout. The confirm view, title bar and radio group go into
 * the activity's fields. The confirm view, the four answer buttons and tv_toSensitive all send
 * clicks to the one onViewClicked method, which tells them apart by id. Each clickable view is
 * kept in its own field so unbind can detach its listener later.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;
import com.lihang.ShadowLayout;

public class SensitiveSurveyActivity_ViewBinding implements Unbinder {
  private SensitiveSurveyActivity target;

  private View tvConfirmView;

  private View rbAnswer1View;

  private View rbAnswer2View;

  private View rbAnswer3View;

  private View rbAnswer4View;

  private View tvToSensitiveView;

  @UiThread
  public SensitiveSurveyActivity_ViewBinding(SensitiveSurveyActivity activity) {
    // Uses the window's decor view as the root for every lookup, so the layout must be in place
    // before binding.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SensitiveSurveyActivity_ViewBinding(final SensitiveSurveyActivity target, View source) {
    this.target = target;

    View view;
    // tv_confirm is looked up once and serves twice: as the tvConfirm field cast to ShadowLayout,
    // and as a click source. The cast fails if the layout uses another view type.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", ShadowLayout.class);
    tvConfirmView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.rgAnswer = Utils.findRequiredViewAsType(source, R.id.rg_answer, "field 'rgAnswer'", RadioGroup.class);
    // Radio button clicks go to onViewClicked in addition to the RadioGroup's own checking, so the
    // answer string is set on each tap.
    view = Utils.findRequiredView(source, R.id.rb_answer1, "method 'onViewClicked'");
    rbAnswer1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_answer2, "method 'onViewClicked'");
    rbAnswer2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_answer3, "method 'onViewClicked'");
    rbAnswer3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_answer4, "method 'onViewClicked'");
    rbAnswer4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toSensitive, "method 'onViewClicked'");
    tvToSensitiveView = view;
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
    SensitiveSurveyActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.title = null;
    target.rgAnswer = null;

    // Detaching each stored listener releases the activity that those listeners capture.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    rbAnswer1View.setOnClickListener(null);
    rbAnswer1View = null;
    rbAnswer2View.setOnClickListener(null);
    rbAnswer2View = null;
    rbAnswer3View.setOnClickListener(null);
    rbAnswer3View = null;
    rbAnswer4View.setOnClickListener(null);
    rbAnswer4View = null;
    tvToSensitiveView.setOnClickListener(null);
    tvToSensitiveView = null;
  }
}
