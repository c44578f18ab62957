/*
 * Binds a PhotoActivity's photo list and floating action button from a view tree, sends debounced
 * taps on the button to the activity's onClick, and clears those references in unbind. Build it on
 * the UI thread once the layout is in place; a second unbind call throws.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nordevex.aicamera.R;

/** @noinspection ALL*/
public final class PhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound and nulled by unbind, so it doubles as the bound/unbound flag.
   */
  private PhotoActivity target;

  /**
   * Kept so unbind can detach the click listener it installs.
   */
  private View viewFabPhotoFloating;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_photo_floating, "field 'mFloatingView' and method 'onClick'");
    target.mFloatingView = Utils.castView(view, R.id.fab_photo_floating, "field 'mFloatingView'", FloatingActionButton.class);
    viewFabPhotoFloating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoActivity target = this.target;
    // Guards against unbinding twice: the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFloatingView = null;

    viewFabPhotoFloating.setOnClickListener(null);
    viewFabPhotoFloating = null;
  }
}
