/*
 * Binds the mui AccountSafeActivity to its layout. For each id it finds the view under the source
 * root, casts it and stores it in the activity field. The four clickable views get debouncing
 * listeners that all forward to onViewClicked, which switches on the view id. Each clicked view is
 * also kept here so unbind can detach its listener.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

/**
 * Wires the views and click handlers of AccountSafeActivity, and clears them again in unbind.
 */
public final class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  private View tvBdsjClickView;

  private View tvZxClickView;

  private View llBindWxClickView;

  private View llBindWbClickView;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // Uses the window's decor view as the lookup root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the description string when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_bdsj, "field 'tvBdsj' and method 'onViewClicked'");
    target.tvBdsj = Utils.castView(view, R.id.tv_bdsj, "field 'tvBdsj'", TextView.class);
    // Kept so unbind can remove this listener later.
    tvBdsjClickView = view;
    // DebouncingOnClickListener drops further clicks until the main thread posts again, so a fast
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zx, "field 'tvZx' and method 'onViewClicked'");
    target.tvZx = Utils.castView(view, R.id.tv_zx, "field 'tvZx'", TextView.class);
    tvZxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers are found and cast in one call.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvWxStatus = Utils.findRequiredViewAsType(source, R.id.tv_wx_status, "field 'tvWxStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bind_wx, "field 'llBindWx' and method 'onViewClicked'");
    target.llBindWx = Utils.castView(view, R.id.ll_bind_wx, "field 'llBindWx'", LinearLayout.class);
    llBindWxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWbStatus = Utils.findRequiredViewAsType(source, R.id.tv_wb_status, "field 'tvWbStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bind_wb, "field 'llBindWb' and method 'onViewClicked'");
    target.llBindWb = Utils.castView(view, R.id.ll_bind_wb, "field 'llBindWb'", LinearLayout.class);
    llBindWbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSafeActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBdsj = null;
    target.tvZx = null;
    target.tvStatus = null;
    target.tvPhone = null;
    target.tvWxStatus = null;
    target.llBindWx = null;
    target.tvWbStatus = null;
    target.llBindWb = null;

    // Detaching the listeners stops the views from reaching the activity through the anonymous
    // callbacks.
    tvBdsjClickView.setOnClickListener(null);
    tvBdsjClickView = null;
    tvZxClickView.setOnClickListener(null);
    tvZxClickView = null;
    llBindWxClickView.setOnClickListener(null);
    llBindWxClickView = null;
    llBindWbClickView.setOnClickListener(null);
    llBindWbClickView = null;
  }
}
