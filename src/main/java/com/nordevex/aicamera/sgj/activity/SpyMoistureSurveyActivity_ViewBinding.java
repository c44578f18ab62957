/*
 * Binds SpyMoistureSurveyActivity's twenty view fields: the question texts and container, five
 * answer rows with a main and an "other" text each, a question number and a seek bar. All five
 * answer rows send their clicks to the one onViewClicked method, so that method must tell them
 * apart by the clicked view's id. Each row is also kept in its own private field so unbind can
 * detach every listener after the activity's fields are nulled. Binding needs an inflated layout,
 * and unbind may run only once.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class SpyMoistureSurveyActivity_ViewBinding implements Unbinder {
  private SpyMoistureSurveyActivity target;

  /**
   * These five references exist only for unbind. The activity's llAnswer fields are nulled first,
   * so these are the only way left to reach the rows.
   */
  private View llAnswer1View;

  private View llAnswer2View;

  private View llAnswer3View;

  private View llAnswer4View;

  private View llAnswer5View;

  @UiThread
  public SpyMoistureSurveyActivity_ViewBinding(SpyMoistureSurveyActivity target) {
    // Resolves views from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpyMoistureSurveyActivity_ViewBinding(final SpyMoistureSurveyActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvQuestionOther = Utils.findRequiredViewAsType(source, R.id.tv_question_other, "field 'tvQuestionOther'", TextView.class);
    target.llQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
    // The row is looked up once, then castView checks that it is a LinearLayout before storing it.
    // The same view gets the click listener.
    view = Utils.findRequiredView(source, R.id.ll_answer1, "field 'llAnswer1' and method 'onViewClicked'");
    target.llAnswer1 = Utils.castView(view, R.id.ll_answer1, "field 'llAnswer1'", LinearLayout.class);
    llAnswer1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The row itself is passed as the clicked view, so onViewClicked sees ll_answer1's id.
        target.onViewClicked(clicked);
      }
    });
    // Rows 2 to 5 repeat row 1's pattern. Adding a sixth row needs its own field here, its own
    // listener and its own detach in unbind.
    view = Utils.findRequiredView(source, R.id.ll_answer2, "field 'llAnswer2' and method 'onViewClicked'");
    target.llAnswer2 = Utils.castView(view, R.id.ll_answer2, "field 'llAnswer2'", LinearLayout.class);
    llAnswer2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_answer3, "field 'llAnswer3' and method 'onViewClicked'");
    target.llAnswer3 = Utils.castView(view, R.id.ll_answer3, "field 'llAnswer3'", LinearLayout.class);
    llAnswer3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_answer4, "field 'llAnswer4' and method 'onViewClicked'");
    target.llAnswer4 = Utils.castView(view, R.id.ll_answer4, "field 'llAnswer4'", LinearLayout.class);
    llAnswer4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_answer5, "field 'llAnswer5' and method 'onViewClicked'");
    target.llAnswer5 = Utils.castView(view, R.id.ll_answer5, "field 'llAnswer5'", LinearLayout.class);
    llAnswer5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The answer texts are bound only as fields and carry no click handling; taps reach only the
    // enclosing rows.
    target.tvAnswer1 = Utils.findRequiredViewAsType(source, R.id.tv_answer1, "field 'tvAnswer1'", TextView.class);
    target.tvAnswer2 = Utils.findRequiredViewAsType(source, R.id.tv_answer2, "field 'tvAnswer2'", TextView.class);
    target.tvAnswer3 = Utils.findRequiredViewAsType(source, R.id.tv_answer3, "field 'tvAnswer3'", TextView.class);
    target.tvAnswer4 = Utils.findRequiredViewAsType(source, R.id.tv_answer4, "field 'tvAnswer4'", TextView.class);
    target.tvAnswer5 = Utils.findRequiredViewAsType(source, R.id.tv_answer5, "field 'tvAnswer5'", TextView.class);
    // The field names put the number last (tvAnswerOther1) while the ids put it before "other"
    // (tv_answer1_other). Match them by number when editing.
    target.tvAnswerOther1 = Utils.findRequiredViewAsType(source, R.id.tv_answer1_other, "field 'tvAnswerOther1'", TextView.class);
    target.tvAnswerOther2 = Utils.findRequiredViewAsType(source, R.id.tv_answer2_other, "field 'tvAnswerOther2'", TextView.class);
    target.tvAnswerOther3 = Utils.findRequiredViewAsType(source, R.id.tv_answer3_other, "field 'tvAnswerOther3'", TextView.class);
    target.tvAnswerOther4 = Utils.findRequiredViewAsType(source, R.id.tv_answer4_other, "field 'tvAnswerOther4'", TextView.class);
    target.tvAnswerOther5 = Utils.findRequiredViewAsType(source, R.id.tv_answer5_other, "field 'tvAnswerOther5'", TextView.class);
    // tvQusetionNumber and tv_qusetion_number keep that spelling; the field and the id must stay
    // identical to what the activity and layout declare.
    target.tvQusetionNumber = Utils.findRequiredViewAsType(source, R.id.tv_qusetion_number, "field 'tvQusetionNumber'", TextView.class);
    // The seek bar must be an AppCompatSeekBar in the layout; a plain SeekBar fails the type check
    // here.
    target.sbQuestion = Utils.findRequiredViewAsType(source, R.id.sb_question, "field 'sbQuestion'", AppCompatSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpyMoistureSurveyActivity target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the check above catches any later call.
    this.target = null;

    target.tvQuestion = null;
    target.tvQuestionOther = null;
    target.llQuestion = null;
    target.llAnswer1 = null;
    target.llAnswer2 = null;
    target.llAnswer3 = null;
    target.llAnswer4 = null;
    target.llAnswer5 = null;
    target.tvAnswer1 = null;
    target.tvAnswer2 = null;
    target.tvAnswer3 = null;
    target.tvAnswer4 = null;
    target.tvAnswer5 = null;
    target.tvAnswerOther1 = null;
    target.tvAnswerOther2 = null;
    target.tvAnswerOther3 = null;
    target.tvAnswerOther4 = null;
    target.tvAnswerOther5 = null;
    target.tvQusetionNumber = null;
    target.sbQuestion = null;

    // Each of the five listeners holds the activity through its anonymous class. Detaching them
    // releases it, and the order among the rows does not matter.
    llAnswer1View.setOnClickListener(null);
    llAnswer1View = null;
    llAnswer2View.setOnClickListener(null);
    llAnswer2View = null;
    llAnswer3View.setOnClickListener(null);
    llAnswer3View = null;
    llAnswer4View.setOnClickListener(null);
    llAnswer4View = null;
    llAnswer5View.setOnClickListener(null);
    llAnswer5View = null;
  }
}
