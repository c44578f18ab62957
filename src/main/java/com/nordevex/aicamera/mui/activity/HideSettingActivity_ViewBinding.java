/*
 * Binds a HideSettingActivity's views by resource id. Four TextViews go into the activity's
 * settintState1–4 fields. Four bars each get a debouncing click listener that passes the clicked
 * view to the activity's onViewClicked(View). The bars are held in this object's own fields so
 * that unbind can detach their listeners, and unbind may run only once.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class HideSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity the bindings write into. unbind sets it to null, which marks the bindings as cleared.
   */
  private HideSettingActivity target;

  /**
   * Held only so that unbind can remove this bar's listener; the activity has no field for it.
   */
  private View settintBar1;

  private View settintBar2;

  private View settintBar3;

  private View settintBar4;

  @UiThread
  public HideSettingActivity_ViewBinding(HideSettingActivity target) {
    // Uses the window's decor view as the lookup root, so the whole content tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HideSettingActivity_ViewBinding(final HideSettingActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the error thrown when the id is missing or the view has
    // the wrong type.
    target.settintState1 = Utils.findRequiredViewAsType(source, R.id.settint_state1, "field 'settintState1'", TextView.class);
    target.settintState2 = Utils.findRequiredViewAsType(source, R.id.settint_state2, "field 'settintState2'", TextView.class);
    target.settintState3 = Utils.findRequiredViewAsType(source, R.id.settint_state3, "field 'settintState3'", TextView.class);
    target.settintState4 = Utils.findRequiredViewAsType(source, R.id.settint_state4, "field 'settintState4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settint_bar1, "method 'onViewClicked'");
    settintBar1 = view;
    // All four bars share one handler, which receives the view so the activity can tell the bars
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settint_bar2, "method 'onViewClicked'");
    settintBar2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settint_bar3, "method 'onViewClicked'");
    settintBar3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settint_bar4, "method 'onViewClicked'");
    settintBar4 = view;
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
    HideSettingActivity target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settintState1 = null;
    target.settintState2 = null;
    target.settintState3 = null;
    target.settintState4 = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // anonymous listeners that capture the activity.
    settintBar1.setOnClickListener(null);
    settintBar1 = null;
    settintBar2.setOnClickListener(null);
    settintBar2 = null;
    settintBar3.setOnClickListener(null);
    settintBar3 = null;
    settintBar4.setOnClickListener(null);
    settintBar4 = null;
  }
}
