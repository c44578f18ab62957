/*
 * ButterKnife binder for FacilityFragment: the constructor looks up each required view in source,
 * stores it in the fragment's fields and hooks three debounced click listeners that all forward to
 * the fragment's onViewClicked. unbind reverses this by nulling the fragment's view fields and
 * detaching the listeners. The two must run in that order, and unbind may run only once per
 * binding.
 */
package com.nordevex.aicamera.mui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class FacilityFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; unbind sets it to null, and that null is how it detects a second call.
   */
  private FacilityFragment target;

  /**
   * Kept only so unbind can detach the click listener from iv_pic.
   */
  private View ivPicView;

  private View ivTongzhizView;

  private View tvAddressView;

  @UiThread
  public FacilityFragment_ViewBinding(final FacilityFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvAddressText = Utils.findRequiredViewAsType(source, R.id.tv_address_text, "field 'tvAddressText'", TextView.class);
    target.llNoAddress = Utils.findRequiredViewAsType(source, R.id.ll_no_address, "field 'llNoAddress'", LinearLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvWenhou = Utils.findRequiredViewAsType(source, R.id.tv_wenhou, "field 'tvWenhou'", TextView.class);
    // findRequiredView fails with the quoted description if source has no view with this id, so a
    // layout missing iv_pic breaks binding immediately rather than later.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    ivPicView = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding the view to the
    // fragment, which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tongzhiz, "field 'iv_tongzhiz' and method 'onViewClicked'");
    target.iv_tongzhiz = Utils.castView(view, R.id.iv_tongzhiz, "field 'iv_tongzhiz'", ImageView.class);
    ivTongzhizView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgWeather = Utils.findRequiredViewAsType(source, R.id.img_weather, "field 'imgWeather'", ImageView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvShidu = Utils.findRequiredViewAsType(source, R.id.tv_shidu, "field 'tvShidu'", TextView.class);
    target.tvFangshai = Utils.findRequiredViewAsType(source, R.id.tv_fangshai, "field 'tvFangshai'", TextView.class);
    target.tvFenli = Utils.findRequiredViewAsType(source, R.id.tv_fenli, "field 'tvFenli'", TextView.class);
    // tv_address is bound only for its click; the fragment has no field for it, so only the
    // listener reference is kept here.
    view = Utils.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
    tvAddressView = view;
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
    FacilityFragment target = this.target;
    // A second unbind fails here because the first one already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.tvAddressText = null;
    target.llNoAddress = null;
    target.llAddress = null;
    target.tvWenhou = null;
    target.ivPic = null;
    target.iv_tongzhiz = null;
    target.imgWeather = null;
    target.tvWeather = null;
    target.tvShidu = null;
    target.tvFangshai = null;
    target.tvFenli = null;

    // Clearing the listeners drops the anonymous classes' hold on the fragment, so views that
    // outlive it no longer reach it.
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    ivTongzhizView.setOnClickListener(null);
    ivTongzhizView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
  }
}
