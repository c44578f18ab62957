/*
 * Looks up the AutoFitTextureView with id textureView and stores it in Camera2TestActivity's
 * textureView field; unbind clears that field. No click listeners are attached, so nothing else
 * needs releasing.
 */
package com.nordevex.aicamera.ui.activity.ui;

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

    target.textureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'textureView'", AutoFitTextureView.class);
  }

  @Override
  public void unbind() {
    Camera2TestActivity target = this.target;
    // Calling unbind twice throws here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureView = null;
  }
}
