/*
 * Binds Camera2TestActivity's textureView field to the view with id textureView in its layout, and
 * nulls it again in unbind, which throws on a second call.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.widget.AutoFitTextureView;

public final class Camera2TestActivity_ViewBinding implements Unbinder {
  private Camera2TestActivity target;

  @UiThread
  public Camera2TestActivity_ViewBinding(Camera2TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Camera2TestActivity_ViewBinding(Camera2TestActivity target, View source) {
    this.target = target;

    // The lookup fails if the view is missing or is not an AutoFitTextureView.
    target.textureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'textureView'", AutoFitTextureView.class);
  }

  @Override
  public void unbind() {
    Camera2TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureView = null;
  }
}
