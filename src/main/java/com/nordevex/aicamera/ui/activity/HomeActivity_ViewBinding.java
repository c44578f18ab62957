/*
 * Connects HomeActivity's annotated view fields and its round-button click handler to the views
 * under a given root, and undoes this on unbind. The constructor looks up each view by id and
 * fails if one is missing or has the wrong type. unbind clears the fields and the click listener,
 * and may run only once per binding.
 */
package com.nordevex.aicamera.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nordevex.aicamera.R;

public final class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View ivBomView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // With no root given, the window's decor view is used, so all lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_pager, "field 'mViewPager'", ViewPager.class);
    target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bv_home_navigation, "field 'mBottomNavigationView'", BottomNavigationView.class);
    // iv_bom is fetched once as a plain View because it serves both the ivBom field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_bom, "field 'ivBom' and method 'onViewClicked'");
    target.ivBom = Utils.castView(view, R.id.iv_bom, "field 'ivBom'", ImageView.class);
    // Kept so unbind can remove the click listener after the target's field has been cleared.
    ivBomView = view;
    // Taps pass through a DebouncingOnClickListener before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.bottomBarImg = Utils.findRequiredViewAsType(source, R.id.bottom_bar_img, "field 'bottomBarImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A cleared target marks a finished unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBottomNavigationView = null;
    target.ivBom = null;
    target.bottomBarImg = null;

    ivBomView.setOnClickListener(null);
    ivBomView = null;
  }
}
