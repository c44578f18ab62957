/*
 * Binds the views of a SpySurveyActivity layout to that activity's fields, sends clicks on five
 * answer rows to its onViewClicked handler, and undoes both on unbind. The one-argument
 * constructor uses the window's decor view as the search root and hands off to the two-argument
 * constructor. That constructor looks up each id under the root, checks its type and stores it on
 * the target. The five answer rows are also kept in this object's own fields so that unbind can
 * detach their listeners. Calling unbind a second time throws.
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

public class SpySurveyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is how unbind detects that it has
   * already run.
   */
  private SpySurveyActivity target;

  /**
   * The five clickable rows are held here as well as on the target, so their listeners can still
   * be removed after the target's fields are nulled.
   */
  private View llAnswer1View;
  private View llAnswer2View;
  private View llAnswer3View;
  private View llAnswer4View;
  private View llAnswer5View;

  @UiThread
  public SpySurveyActivity_ViewBinding(SpySurveyActivity target) {
    // With the decor view as the root, every bound id must already be in the window's content when
    // this constructor runs, or the first missing one throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpySurveyActivity_ViewBinding(final SpySurveyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class. The quoted string only names the field in that error message.
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvQuestionOther = Utils.findRequiredViewAsType(source, R.id.tv_question_other, "field 'tvQuestionOther'", TextView.class);
    target.llQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
    View view;
    // Lookup and cast are done separately because the same view is both stored on the target and
    // given a listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ll_answer1, "field 'llAnswer1' and method 'onViewClicked'");
    target.llAnswer1 = Utils.castView(view, R.id.ll_answer1, "field 'llAnswer1'", LinearLayout.class);
    llAnswer1View = view;
    // All five rows call the same onViewClicked and pass the clicked view, so the handler must
    // tell the rows apart by that view. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_answer2, "field 'llAnswer2' and method 'onViewClicked'");
    target.llAnswer2 = Utils.castView(view, R.id.ll_answer2, "field 'llAnswer2'", LinearLayout.class);
    llAnswer2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_answer3, "field 'llAnswer3' and method 'onViewClicked'");
    target.llAnswer3 = Utils.castView(view, R.id.ll_answer3, "field 'llAnswer3'", LinearLayout.class);
    llAnswer3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_answer4, "field 'llAnswer4' and method 'onViewClicked'");
    target.llAnswer4 = Utils.castView(view, R.id.ll_answer4, "field 'llAnswer4'", LinearLayout.class);
    llAnswer4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_answer5, "field 'llAnswer5' and method 'onViewClicked'");
    target.llAnswer5 = Utils.castView(view, R.id.ll_answer5, "field 'llAnswer5'", LinearLayout.class);
    llAnswer5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The answer and other-text labels are display only and get no listeners.
    target.tvAnswer1 = Utils.findRequiredViewAsType(source, R.id.tv_answer1, "field 'tvAnswer1'", TextView.class);
    target.tvAnswer2 = Utils.findRequiredViewAsType(source, R.id.tv_answer2, "field 'tvAnswer2'", TextView.class);
    target.tvAnswer3 = Utils.findRequiredViewAsType(source, R.id.tv_answer3, "field 'tvAnswer3'", TextView.class);
    target.tvAnswer4 = Utils.findRequiredViewAsType(source, R.id.tv_answer4, "field 'tvAnswer4'", TextView.class);
    target.tvAnswer5 = Utils.findRequiredViewAsType(source, R.id.tv_answer5, "field 'tvAnswer5'", TextView.class);
    target.tvAnswerOther1 = Utils.findRequiredViewAsType(source, R.id.tv_answer1_other, "field 'tvAnswerOther1'", TextView.class);
    target.tvAnswerOther2 = Utils.findRequiredViewAsType(source, R.id.tv_answer2_other, "field 'tvAnswerOther2'", TextView.class);
    target.tvAnswerOther3 = Utils.findRequiredViewAsType(source, R.id.tv_answer3_other, "field 'tvAnswerOther3'", TextView.class);
    target.tvAnswerOther4 = Utils.findRequiredViewAsType(source, R.id.tv_answer4_other, "field 'tvAnswerOther4'", TextView.class);
    target.tvAnswerOther5 = Utils.findRequiredViewAsType(source, R.id.tv_answer5_other, "field 'tvAnswerOther5'", TextView.class);
    target.tvQusetionNumber = Utils.findRequiredViewAsType(source, R.id.tv_qusetion_number, "field 'tvQusetionNumber'", TextView.class);
    // If the layout holds a different view class under this id, binding fails here instead of on a
    // later cast.
    target.sbQuestion = Utils.findRequiredViewAsType(source, R.id.sb_question, "field 'sbQuestion'", AppCompatSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a second
    // unbind call fails at the null check instead of touching views again.
    SpySurveyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields stops the activity from holding on to the view hierarchy
    // after unbind.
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

    // Removing each listener drops the anonymous listener's reference to the target. The kept row
    // references are then cleared.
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
