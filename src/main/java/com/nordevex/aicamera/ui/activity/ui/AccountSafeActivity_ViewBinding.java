/*
 * Binds the ui.activity.ui AccountSafeActivity. tv_bdsj is cast to SettingBar and tv_zx to
 * TextView, and both get debouncing click listeners that forward to onViewClicked. unbind clears
 * both fields and detaches both listeners, and a repeated call throws.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.widget.layout.SettingBar;
import com.nordevex.aicamera.R;

public final class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  private View tvBdsjClickView;

  private View tvZxClickView;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_bdsj, "field 'tvBdsj' and method 'onViewClicked'");
    // The cast fails if the layout's tv_bdsj is not a SettingBar.
    target.tvBdsj = Utils.castView(view, R.id.tv_bdsj, "field 'tvBdsj'", SettingBar.class);
    tvBdsjClickView = view;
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
  }

  @Override
  public void unbind() {
    AccountSafeActivity target = this.target;
    // Nulling target right after this check makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBdsj = null;
    target.tvZx = null;

    tvBdsjClickView.setOnClickListener(null);
    tvBdsjClickView = null;
    tvZxClickView.setOnClickListener(null);
    tvZxClickView = null;
  }
}
