/*
 * Binds SpyLevelSetingActivity's eleven view fields (two RadioGroups, two TextViews, six
 * RadioButtons and the sl_commit ShadowLayout) and routes clicks on sl_commit to its OnClick.
 * unbind nulls the fields and detaches the listener, and throws if called twice.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;
import com.lihang.ShadowLayout;

public class SpyLevelSetingActivity_ViewBinding implements Unbinder {
  private SpyLevelSetingActivity target;

  private View slCommitView;

  @UiThread
  public SpyLevelSetingActivity_ViewBinding(SpyLevelSetingActivity target) {
    // The root is the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpyLevelSetingActivity_ViewBinding(final SpyLevelSetingActivity target, View source) {
    this.target = target;

    View view;
    target.rgDw = Utils.findRequiredViewAsType(source, R.id.rg_dw, "field 'rgDw'", RadioGroup.class);
    target.rgJz = Utils.findRequiredViewAsType(source, R.id.rg_jz, "field 'rgJz'", RadioGroup.class);
    target.tvDwText = Utils.findRequiredViewAsType(source, R.id.tv_dw_text, "field 'tvDwText'", TextView.class);
    target.tvJzText = Utils.findRequiredViewAsType(source, R.id.tv_jz_text, "field 'tvJzText'", TextView.class);
    target.rbDwQiang = Utils.findRequiredViewAsType(source, R.id.rb_dw_qiang, "field 'rbDwQiang'", RadioButton.class);
    target.rbDwZhong = Utils.findRequiredViewAsType(source, R.id.rb_dw_zhong, "field 'rbDwZhong'", RadioButton.class);
    target.rbDwRuo = Utils.findRequiredViewAsType(source, R.id.rb_dw_ruo, "field 'rbDwRuo'", RadioButton.class);
    target.rbJzQiang = Utils.findRequiredViewAsType(source, R.id.rb_jz_qiang, "field 'rbJzQiang'", RadioButton.class);
    target.rbJzZhong = Utils.findRequiredViewAsType(source, R.id.rb_jz_zhong, "field 'rbJzZhong'", RadioButton.class);
    target.rbJzRuo = Utils.findRequiredViewAsType(source, R.id.rb_jz_ruo, "field 'rbJzRuo'", RadioButton.class);
    // Unlike in SpyLevelActivity_ViewBinding, sl_commit is stored on the activity as well as being
    // clickable. castView then checks that it is a ShadowLayout.
    view = Utils.findRequiredView(source, R.id.sl_commit, "field 'slCommit' and method 'OnClick'");
    target.slCommit = Utils.castView(view, R.id.sl_commit, "field 'slCommit'", ShadowLayout.class);
    // The view is kept separately so unbind can still remove the listener after target.slCommit
    // has been nulled.
    slCommitView = view;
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
    SpyLevelSetingActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgDw = null;
    target.rgJz = null;
    target.tvDwText = null;
    target.tvJzText = null;
    target.rbDwQiang = null;
    target.rbDwZhong = null;
    target.rbDwRuo = null;
    target.rbJzQiang = null;
    target.rbJzZhong = null;
    target.rbJzRuo = null;
    target.slCommit = null;

    // Detaching the click handler releases the activity reference captured by the anonymous
    // listener.
    slCommitView.setOnClickListener(null);
    slCommitView = null;
  }
}
