/*
 * Connects SkinSensitiveActivity to its layout. It looks up the three TextViews by id into the
 * activity's fields, and wires tv_skin and tv_sensitive to onViewClicked through debouncing
 * listeners. The two clickable views are held in fields so unbind can detach their listeners and
 * clear every reference.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class SkinSensitiveActivity_ViewBinding implements Unbinder {
  private SkinSensitiveActivity target;

  private View view7f0904f1;

  private View view7f0904ec;

  @UiThread
  public SkinSensitiveActivity_ViewBinding(SkinSensitiveActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkinSensitiveActivity_ViewBinding(final SkinSensitiveActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or the view has the wrong type; the message names
    // the field.
    target.tvSkinInfo = Utils.findRequiredViewAsType(source, R.id.tv_skin_info, "field 'tvSkinInfo'", TextView.class);
    target.tvRfCount = Utils.findRequiredViewAsType(source, R.id.tv_rf_count, "field 'tvRfCount'", TextView.class);
    target.tvOemsCount = Utils.findRequiredViewAsType(source, R.id.tv_oems_count, "field 'tvOemsCount'", TextView.class);
    // Both click targets call the same onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_skin, "method 'onViewClicked'");
    view7f0904f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sensitive, "method 'onViewClicked'");
    view7f0904ec = view;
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
    SkinSensitiveActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkinInfo = null;
    target.tvRfCount = null;
    target.tvOemsCount = null;

    // Removing the listeners stops the released views from calling back into the activity.
    view7f0904f1.setOnClickListener(null);
    view7f0904f1 = null;
    view7f0904ec.setOnClickListener(null);
    view7f0904ec = null;
  }
}
