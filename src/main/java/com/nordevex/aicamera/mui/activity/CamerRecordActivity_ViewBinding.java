/*
 * Connects CamerRecordActivity to its layout. Four views are found by id and stored in the
 * activity's fields, and tv_rcyc gets a debounced click listener that calls onViewClicked. unbind
 * nulls those fields, removes the listener and throws if it runs twice.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;

public class CamerRecordActivity_ViewBinding implements Unbinder {
  private CamerRecordActivity target;

  private View tvRcycView;

  @UiThread
  public CamerRecordActivity_ViewBinding(CamerRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CamerRecordActivity_ViewBinding(final CamerRecordActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
    target.llNoinfo = Utils.findRequiredViewAsType(source, R.id.ll_noinfo, "field 'llNoinfo'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.home_ll = Utils.findRequiredViewAsType(source, R.id.home_ll, "field 'home_ll'", FrameLayout.class);
    // tv_rcyc is looked up only for its click and is not stored on the activity. tvRcycView keeps
    // it so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_rcyc, "method 'onViewClicked'");
    tvRcycView = view;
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
    CamerRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.llNoinfo = null;
    target.mTabLayout = null;
    target.home_ll = null;

    tvRcycView.setOnClickListener(null);
    tvRcycView = null;
  }
}
