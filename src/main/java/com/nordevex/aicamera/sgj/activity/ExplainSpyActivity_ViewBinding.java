/*
 * Binds the scroll view and two layouts of ExplainSpyActivity into its fields. Taps on tv_cyc go
 * through a debouncing listener to onViewClicked. unbind nulls those fields and removes the
 * listener, and a second call throws.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class ExplainSpyActivity_ViewBinding implements Unbinder {
  private ExplainSpyActivity target;
  private View tvCycView;

  @UiThread
  public ExplainSpyActivity_ViewBinding(ExplainSpyActivity target) {
    // Uses the decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExplainSpyActivity_ViewBinding(final ExplainSpyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.llExplain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'llExplain'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cyc, "method 'onViewClicked'");
    tvCycView = view;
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
    // Kept in a local so the activity's fields can still be cleared after this.target is nulled.
    ExplainSpyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.llExplain = null;
    target.llTitle = null;

    tvCycView.setOnClickListener(null);
    tvCycView = null;
  }
}
