/*
 * Connects FeedBackActivity's annotated fields to views under the given root and routes both
 * buttons to onViewClicked through ButterKnife's debouncing listener; unbind undoes this. Every
 * lookup is required, so a layout missing any of these ids fails at binding time.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;
import com.lihang.ShadowLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View btnCommitView;

  private View btnContentView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.etFankuitxt = Utils.findRequiredViewAsType(source, R.id.et_fankuitxt, "field 'etFankuitxt'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.etLianxi = Utils.findRequiredViewAsType(source, R.id.et_lianxi, "field 'etLianxi'", EditText.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    // btn_commit is both a field and a click target, so one lookup serves both, and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", ShadowLayout.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    // btn_content has no field; its view is kept only so that its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.btn_content, "method 'onViewClicked'");
    btnContentView = view;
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
    FeedBackActivity target = this.target;
    // A second unbind throws, since target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFankuitxt = null;
    target.recycler = null;
    target.etLianxi = null;
    target.scroll = null;
    target.btnCommit = null;
    target.tv_type = null;

    // Listeners are removed so that the views no longer call into the activity.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    btnContentView.setOnClickListener(null);
    btnContentView = null;
  }
}
