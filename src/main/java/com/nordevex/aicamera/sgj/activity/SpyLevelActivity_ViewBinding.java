/*
 * Connects SpyLevelActivity's eighteen view fields to views found under a root view and routes
 * clicks on sl_commit to its OnClick method. unbind reverses both steps. The constructor must run
 * after the layout is inflated, and unbind may be called only once.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;
import com.lihang.ShadowLayout;

public class SpyLevelActivity_ViewBinding implements Unbinder {
  private SpyLevelActivity target;

  private View slCommitView;

  @UiThread
  public SpyLevelActivity_ViewBinding(SpyLevelActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or every
    // lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpyLevelActivity_ViewBinding(final SpyLevelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong class. The
    // quoted field name appears in that error, so a layout change surfaces here at bind time
    // rather than later as a null.
    target.spDwQiang = Utils.findRequiredViewAsType(source, R.id.sl_dw_qiang, "field 'spDwQiang'", ShadowLayout.class);
    target.tvDwQiang = Utils.findRequiredViewAsType(source, R.id.tv_dw_qiang, "field 'tvDwQiang'", TextView.class);
    target.spDwZhong = Utils.findRequiredViewAsType(source, R.id.sl_dw_zhong, "field 'spDwZhong'", ShadowLayout.class);
    target.tvDwZhong = Utils.findRequiredViewAsType(source, R.id.tv_dw_zhong, "field 'tvDwZhong'", TextView.class);
    target.spDwRuo = Utils.findRequiredViewAsType(source, R.id.sl_dw_ruo, "field 'spDwRuo'", ShadowLayout.class);
    target.tvDwRuo = Utils.findRequiredViewAsType(source, R.id.tv_dw_ruo, "field 'tvDwRuo'", TextView.class);
    target.spJzQiang = Utils.findRequiredViewAsType(source, R.id.sl_jz_qiang, "field 'spJzQiang'", ShadowLayout.class);
    target.tvJzQiang = Utils.findRequiredViewAsType(source, R.id.tv_jz_qiang, "field 'tvJzQiang'", TextView.class);
    target.spJzZhong = Utils.findRequiredViewAsType(source, R.id.sl_jz_zhong, "field 'spJzZhong'", ShadowLayout.class);
    target.tvJzZhong = Utils.findRequiredViewAsType(source, R.id.tv_jz_zhong, "field 'tvJzZhong'", TextView.class);
    target.spJzRuo = Utils.findRequiredViewAsType(source, R.id.sl_jz_ruo, "field 'spJzRuo'", ShadowLayout.class);
    target.tvJzRuo = Utils.findRequiredViewAsType(source, R.id.tv_jz_ruo, "field 'tvJzRuo'", TextView.class);
    target.imgDwQiang = Utils.findRequiredViewAsType(source, R.id.img_dw_qiang, "field 'imgDwQiang'", ImageView.class);
    target.imgDwZhong = Utils.findRequiredViewAsType(source, R.id.img_dw_zhong, "field 'imgDwZhong'", ImageView.class);
    target.imgDwRuo = Utils.findRequiredViewAsType(source, R.id.img_dw_ruo, "field 'imgDwRuo'", ImageView.class);
    target.imgJzQiang = Utils.findRequiredViewAsType(source, R.id.img_jz_qiang, "field 'imgJzQiang'", ImageView.class);
    target.imgJzZhong = Utils.findRequiredViewAsType(source, R.id.img_jz_zhong, "field 'imgJzZhong'", ImageView.class);
    target.imgJzRuo = Utils.findRequiredViewAsType(source, R.id.img_jz_ruo, "field 'imgJzRuo'", ImageView.class);
    // sl_commit has no field on the activity. The view is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.sl_commit, "method 'OnClick'");
    slCommitView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // This keeps a double tap from starting the Bluetooth flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpyLevelActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even a partly finished unbind is caught by the check
    // above on the next call.
    this.target = null;

    target.spDwQiang = null;
    target.tvDwQiang = null;
    target.spDwZhong = null;
    target.tvDwZhong = null;
    target.spDwRuo = null;
    target.tvDwRuo = null;
    target.spJzQiang = null;
    target.tvJzQiang = null;
    target.spJzZhong = null;
    target.tvJzZhong = null;
    target.spJzRuo = null;
    target.tvJzRuo = null;
    target.imgDwQiang = null;
    target.imgDwZhong = null;
    target.imgDwRuo = null;
    target.imgJzQiang = null;
    target.imgJzZhong = null;
    target.imgJzRuo = null;

    // Removing the listener drops the anonymous class's reference to the activity, which would
    // otherwise keep it alive through the view.
    slCommitView.setOnClickListener(null);
    slCommitView = null;
  }
}
