/*
 * Finds `tab_layout` in the given view, defaulting to the activity's decor view, and assigns it to
 * `mTabLayout`, throwing if it is absent or of another type. `unbind` clears that field once, and
 * a repeated call throws.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.nordevex.aicamera.R;

public class FacilityQusetionActivity_ViewBinding implements Unbinder {
  private FacilityQusetionActivity target;

  @UiThread
  public FacilityQusetionActivity_ViewBinding(FacilityQusetionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FacilityQusetionActivity_ViewBinding(FacilityQusetionActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacilityQusetionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
