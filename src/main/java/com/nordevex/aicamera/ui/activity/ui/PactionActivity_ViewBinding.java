/*
 * Binds PactionActivity's three view fields and routes clicks on both buttons to its
 * onViewClicked. The binding also keeps the two button views in its own fields, so unbind can
 * detach their listeners before it clears everything. unbind may run only once.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class PactionActivity_ViewBinding implements Unbinder {
  private PactionActivity target;

  private View btnAgreeView;

  private View btnRefuseView;

  @UiThread
  public PactionActivity_ViewBinding(PactionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PactionActivity_ViewBinding(final PactionActivity target, View source) {
    this.target = target;

    View view;
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    // findRequiredView throws if the id is missing. The description names both the field and the
    // click method, because this one view serves both.
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", AppCompatButton.class);
    btnAgreeView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its posted reset runs
    // on the main thread, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onViewClicked'");
    target.btnRefuse = Utils.castView(view, R.id.btn_refuse, "field 'btnRefuse'", TextView.class);
    btnRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PactionActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvData = null;
    target.btnAgree = null;
    target.btnRefuse = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the activity
    // before the view fields are cleared.
    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
    btnRefuseView.setOnClickListener(null);
    btnRefuseView = null;
  }
}
