/*
 * Connects FeedBackActivity's annotated fields to views found under a root view and routes clicks
 * on add_img and btn_commit to onViewClicked through ButterKnife's debouncing listener, which
 * drops rapid repeat taps. unbind undoes this: it nulls the fields, removes both listeners and
 * forbids a second call. The one-argument constructor uses the activity window's decor view as the
 * root, so the content view must already be set.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Kept so unbind can detach the listeners after the target's fields are cleared.
   */
  private View addImgClickable;
  private View btnCommitClickable;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The decor view is the window's top view, so every id in the layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time when the id is missing or the view has the wrong type.
    target.cbLeixing1 = Utils.findRequiredViewAsType(source, R.id.cb_leixing1, "field 'cbLeixing1'", CheckBox.class);
    target.cbLeixing2 = Utils.findRequiredViewAsType(source, R.id.cb_leixing2, "field 'cbLeixing2'", CheckBox.class);
    target.cbLeixing5 = Utils.findRequiredViewAsType(source, R.id.cb_leixing5, "field 'cbLeixing5'", CheckBox.class);
    target.rbBtn1 = Utils.findRequiredViewAsType(source, R.id.rb_btn1, "field 'rbBtn1'", RadioButton.class);
    target.rbBtn2 = Utils.findRequiredViewAsType(source, R.id.rb_btn2, "field 'rbBtn2'", RadioButton.class);
    target.etFankuitxt = Utils.findRequiredViewAsType(source, R.id.et_fankuitxt, "field 'etFankuitxt'", EditText.class);
    // One lookup serves both the field and the click listener for this id.
    view = Utils.findRequiredView(source, R.id.add_img, "field 'addImg' and method 'onViewClicked'");
    target.addImg = Utils.castView(view, R.id.add_img, "field 'addImg'", LinearLayout.class);
    addImgClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target, which is why unbind must remove it.
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.etLianxi = Utils.findRequiredViewAsType(source, R.id.et_lianxi, "field 'etLianxi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", AppCompatButton.class);
    btnCommitClickable = view;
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
    FeedBackActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbLeixing1 = null;
    target.cbLeixing2 = null;
    target.cbLeixing5 = null;
    target.rbBtn1 = null;
    target.rbBtn2 = null;
    target.etFankuitxt = null;
    target.addImg = null;
    target.recycler = null;
    target.etLianxi = null;
    target.btnCommit = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    addImgClickable.setOnClickListener(null);
    addImgClickable = null;
    btnCommitClickable.setOnClickListener(null);
    btnCommitClickable = null;
  }
}
