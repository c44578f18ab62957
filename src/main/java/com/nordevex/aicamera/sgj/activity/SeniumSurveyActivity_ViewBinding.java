/*
 * Wires SeniumSurveyActivity to its layout. The constructor looks up the seek bar, face image and
 * title bar, stores them in the activity's fields and routes tv_confirm clicks to onViewClicked;
 * unbind undoes this.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;

public class SeniumSurveyActivity_ViewBinding implements Unbinder {
  private SeniumSurveyActivity target;

  private View tvConfirmView;

  @UiThread
  public SeniumSurveyActivity_ViewBinding(SeniumSurveyActivity activity) {
    // Binds against the window's decor view, so the content view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SeniumSurveyActivity_ViewBinding(final SeniumSurveyActivity target, View source) {
    this.target = target;

    target.sbQuestion = Utils.findRequiredViewAsType(source, R.id.sb_question, "field 'sbQuestion'", AppCompatSeekBar.class);
    target.imgFace = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'imgFace'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // handled.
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
    SeniumSurveyActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbQuestion = null;
    target.imgFace = null;
    target.title = null;

    // Removing the listener drops the reference to the activity held by the anonymous click
    // listener.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
