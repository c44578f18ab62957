/*
 * Connects the views of MoistureSurveyActivity. tvConfirm and rgAnswer are set into the activity's
 * fields. Six views, namely confirm, the four answer buttons and tv_toSensitive, each get a
 * debouncing listener that passes the tapped view to onViewClicked, which tells them apart by id.
 * unbind nulls the fields and removes every listener, and only one call is allowed.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;
import com.lihang.ShadowLayout;

public class MoistureSurveyActivity_ViewBinding implements Unbinder {
  private MoistureSurveyActivity target;
  private View tvConfirmView;
  private View rbAnswer1View;
  private View rbAnswer2View;
  private View rbAnswer3View;
  private View rbAnswer4View;
  private View tvToSensitiveView;

  @UiThread
  public MoistureSurveyActivity_ViewBinding(MoistureSurveyActivity target) {
    // Binds against the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoistureSurveyActivity_ViewBinding(final MoistureSurveyActivity target, View source) {
    this.target = target;

    View view;
    // tv_confirm is both a bound field and a click target, so it is found once and then cast.
    // castView throws if the view is not a ShadowLayout.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", ShadowLayout.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rg_answer is only stored as a field. Answers arrive through the clicks on each radio button,
    // not through the group's checked-change events.
    target.rgAnswer = Utils.findRequiredViewAsType(source, R.id.rg_answer, "field 'rgAnswer'", RadioGroup.class);
    // A click listener rather than a checked-change listener, so tapping a button that is already
    // checked still calls onViewClicked.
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
    // A local copy so the activity's fields can be cleared after this.target is nulled; a second
    // call throws above.
    MoistureSurveyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.rgAnswer = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the released activity.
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
