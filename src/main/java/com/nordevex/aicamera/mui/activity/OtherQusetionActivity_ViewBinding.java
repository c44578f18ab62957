/*
 * Finds the tab layout in the activity's view tree and stores it in mTabLayout, and unbind later
 * clears that field. The one-argument constructor searches the window's decor view.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.nordevex.aicamera.R;

public class OtherQusetionActivity_ViewBinding implements Unbinder {
  private OtherQusetionActivity target;

  @UiThread
  public OtherQusetionActivity_ViewBinding(OtherQusetionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherQusetionActivity_ViewBinding(OtherQusetionActivity target, View source) {
    this.target = target;

    // If tab_layout is missing or is not a CommonTabLayout, the lookup fails here rather than
    // leaving the field null.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherQusetionActivity target = this.target;
    // unbind may run only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
