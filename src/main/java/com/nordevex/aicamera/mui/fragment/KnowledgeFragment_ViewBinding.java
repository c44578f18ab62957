/*
 * Looks up the fragment's refresh layout, recycler and the iv_tongzhiz image in the inflated view
 * and writes them into its fields. A click on iv_tongzhiz goes through a debounced listener to
 * onViewClicked. unbind nulls those fields and detaches the listener, and it can run only once per
 * binding.
 */
package com.nordevex.aicamera.mui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds KnowledgeFragment's fields and its click handler from the inflated source view, in the
 * style butterknife-compiler generates; unbind reverses this.
 */
public class KnowledgeFragment_ViewBinding implements Unbinder {
  private KnowledgeFragment target;

  /**
   * Keeps the clicked view so that unbind can still remove its listener after target.iv_tongzhiz
   * has been set to null.
   */
  private View ivTongzhizView;

  @UiThread
  public KnowledgeFragment_ViewBinding(final KnowledgeFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The id must be in the layout; the description names the field and the method because both
    // depend on this one view.
    view = Utils.findRequiredView(source, R.id.iv_tongzhiz, "field 'iv_tongzhiz' and method 'onViewClicked'");
    target.iv_tongzhiz = Utils.castView(view, R.id.iv_tongzhiz, "field 'iv_tongzhiz'", ImageView.class);
    ivTongzhizView = view;
    // Quick repeated taps are debounced before they reach onViewClicked.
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
    KnowledgeFragment target = this.target;
    // A second unbind fails here, because the first one cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefresh = null;
    target.recycler = null;
    target.iv_tongzhiz = null;

    // Removing the listener breaks the view's link to the anonymous listener, which holds the
    // fragment.
    ivTongzhizView.setOnClickListener(null);
    ivTongzhizView = null;
  }
}
