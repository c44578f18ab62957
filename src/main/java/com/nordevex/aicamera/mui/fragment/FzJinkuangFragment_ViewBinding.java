/*
 * ButterKnife binder for FzJinkuangFragment: the constructor fills eleven view fields of the
 * fragment from source and forwards tv_click clicks to its onViewClicked through a debounced
 * listener. unbind nulls those fields and removes the listener, and it can succeed only once after
 * construction.
 */
package com.nordevex.aicamera.mui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public final class FzJinkuangFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind checks it to reject a repeat call.
   */
  private FzJinkuangFragment target;

  /**
   * Only reference to the tv_click view, which has no field in the fragment; unbind needs it to
   * remove the listener.
   */
  private View tvClickView;

  @UiThread
  public FzJinkuangFragment_ViewBinding(final FzJinkuangFragment target, View source) {
    this.target = target;

    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvSensitive = Utils.findRequiredViewAsType(source, R.id.tv_sensitive, "field 'tvSensitive'", TextView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
    target.tvSkinType = Utils.findRequiredViewAsType(source, R.id.tv_skinType, "field 'tvSkinType'", TextView.class);
    target.tvRoughnes = Utils.findRequiredViewAsType(source, R.id.tv_roughnes, "field 'tvRoughnes'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.fzScl = Utils.findRequiredViewAsType(source, R.id.fz_scl, "field 'fzScl'", ScrollView.class);
    target.rvFzjk = Utils.findRequiredViewAsType(source, R.id.rv_fzjk, "field 'rvFzjk'", ExpandableListView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    View view;
    // Found as a required view, so a layout without tv_click fails binding with this description.
    view = Utils.findRequiredView(source, R.id.tv_click, "method 'onViewClicked'");
    tvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FzJinkuangFragment target = this.target;
    // Guards against double unbinding, which would otherwise dereference listener views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAge = null;
    target.tvSensitive = null;
    target.tvColor = null;
    target.tvSkinType = null;
    target.tvRoughnes = null;
    target.tvScore = null;
    target.tvDate = null;
    target.fzScl = null;
    target.rvFzjk = null;
    target.ivPic = null;
    target.tvName = null;

    // Detaching the listener drops its reference to the fragment captured in the constructor.
    tvClickView.setOnClickListener(null);
    tvClickView = null;
  }
}
