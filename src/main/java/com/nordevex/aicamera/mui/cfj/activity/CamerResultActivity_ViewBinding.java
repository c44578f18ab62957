/*
 * ButterKnife binding for CamerResultActivity. It fills the waveLoading and ivHeand fields with
 * typed views from the layout and clears them again in unbind. No click listeners are attached.
 */
package com.nordevex.aicamera.mui.cfj.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;
import com.tony.wavelibrary.WaveLoadingView;

public class CamerResultActivity_ViewBinding implements Unbinder {
  private CamerResultActivity target;

  @UiThread
  public CamerResultActivity_ViewBinding(CamerResultActivity target) {
    // Uses the window's decor view as the search root, which covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CamerResultActivity_ViewBinding(CamerResultActivity target, View source) {
    this.target = target;

    target.waveLoading = Utils.findRequiredViewAsType(source, R.id.waveLoading, "field 'waveLoading'", WaveLoadingView.class);
    target.ivHeand = Utils.findRequiredViewAsType(source, R.id.iv_heand, "field 'ivHeand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CamerResultActivity target = this.target;
    // target is nulled by the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waveLoading = null;
    target.ivHeand = null;
  }
}
