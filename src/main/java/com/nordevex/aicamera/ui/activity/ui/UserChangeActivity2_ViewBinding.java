/*
 * Binds the views and click handler of UserChangeActivity2 by id and releases them in unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument one accepts any
 * root view. Each required lookup throws if its id is missing from that view tree. Clicks on
 * iv_cyc pass through a debouncing listener to onViewClicked.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class UserChangeActivity2_ViewBinding implements Unbinder {
  private UserChangeActivity2 target;

  private View ivCycView;

  @UiThread
  public UserChangeActivity2_ViewBinding(UserChangeActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserChangeActivity2_ViewBinding(final UserChangeActivity2 target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_cyc, "field 'ivCyc' and method 'onViewClicked'");
    target.ivCyc = Utils.castView(view, R.id.iv_cyc, "field 'ivCyc'", ImageView.class);
    // The view is kept so unbind can detach its listener after the target field is cleared.
    ivCycView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNullStatus = Utils.findRequiredViewAsType(source, R.id.ll_null_status, "field 'llNullStatus'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserChangeActivity2 target = this.target;
    // unbind works only once; a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.ivCyc = null;
    target.llNullStatus = null;

    ivCycView.setOnClickListener(null);
    ivCycView = null;
  }
}
