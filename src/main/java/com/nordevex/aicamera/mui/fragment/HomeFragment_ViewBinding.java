/*
 * ButterKnife binder for HomeFragment: the constructor fills four view fields from source and
 * routes tv_cyc clicks to the fragment's onViewClicked. unbind nulls those fields and detaches the
 * listener, and it throws if called twice.
 */
package com.nordevex.aicamera.mui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.nordevex.aicamera.R;

public final class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Only reference to tv_cyc, which the fragment binds by click and not by field; unbind uses it
   * to remove the listener.
   */
  private View tvCycView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tvZcyc = Utils.findRequiredViewAsType(source, R.id.tv_zcyc, "field 'tvZcyc'", ImageView.class);
    target.llNoinfo = Utils.findRequiredViewAsType(source, R.id.ll_noinfo, "field 'llNoinfo'", LinearLayout.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    // A layout without tv_cyc makes binding fail with this description.
    view = Utils.findRequiredView(source, R.id.tv_cyc, "method 'onViewClicked'");
    tvCycView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The first unbind nulls target, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZcyc = null;
    target.llNoinfo = null;
    target.llData = null;
    target.mTabLayout = null;

    tvCycView.setOnClickListener(null);
    tvCycView = null;
  }
}
