/*
 * Connects a QuesonMjFragment to its inflated layout. The constructor finds the
 * SuperExpandableListView and the commit button by id, stores them in the fragment's fields, and
 * sends debounced clicks to onViewClicked. unbind nulls those fields, removes the listener, and
 * throws if it is called a second time.
 */
package com.nordevex.aicamera.mui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.widget.SuperExpandableListView;
import com.lihang.ShadowLayout;

public class QuesonMjFragment_ViewBinding implements Unbinder {
  private QuesonMjFragment target;

  private View btnCommitView;

  @UiThread
  public QuesonMjFragment_ViewBinding(final QuesonMjFragment target, View source) {
    this.target = target;

    target.elMjQuestion = Utils.findRequiredViewAsType(source, R.id.el_mj_question, "field 'elMjQuestion'", SuperExpandableListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", ShadowLayout.class);
    // Held so unbind can remove the click listener without reading the fragment field it has just
    // cleared.
    btnCommitView = view;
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
    QuesonMjFragment target = this.target;
    // The first unbind sets target to null, so any later call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elMjQuestion = null;
    target.btnCommit = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
