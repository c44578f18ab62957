/*
 * Binds HomeActivity's pager, bottom navigation bar and centre image by id. A debouncing listener
 * on the image calls the no-argument onViewClicked(). The image view is also held here so that
 * unbind can drop its listener. unbind nulls the activity's three fields and throws if called a
 * second time.
 */
package com.nordevex.aicamera.mui.activity;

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
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_pager, "field 'mViewPager'", ViewPager.class);
    target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bv_home_navigation, "field 'mBottomNavigationView'", BottomNavigationView.class);
    // A single lookup serves both the field and the click binding; castView then checks that the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_bom, "field 'ivBom' and method 'onViewClicked'");
    target.ivBom = Utils.castView(view, R.id.iv_bom, "field 'ivBom'", ImageView.class);
    ivBomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBottomNavigationView = null;
    target.ivBom = null;

    ivBomView.setOnClickListener(null);
    ivBomView = null;
  }
}
