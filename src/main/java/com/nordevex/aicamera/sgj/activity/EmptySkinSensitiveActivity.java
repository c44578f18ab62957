/*
 * Shows the screen used when no skincare advice is available. The back button closes it. The skin
 * entry opens MoistureSurveyActivity and then finishes this screen. getLayoutId supplies the
 * layout, and initView and initData do nothing.
 */
package com.nordevex.aicamera.sgj.activity;

import android.annotation.SuppressLint;
import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.utils.PreventUtils;

public class EmptySkinSensitiveActivity extends MyActivity {

  @Override protected int getLayoutId() {
    return R.layout.activity_empty_skin_sensitive;
  }

  @Override protected void initView() {

  }

  @Override protected void initData() {
  }

  @OnClick({R.id.sl_skin, R.id.tv_back}) @SuppressLint("NonConstantResourceId")
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_back:
        finish();
        break;
      case R.id.sl_skin:
        // Continues only when PreventUtils.isClickAllowed() returns true. Otherwise the tap is
        // dropped.
        if (!PreventUtils.isClickAllowed()) {
          return;
        }
        ActivityUtils.startActivity(MoistureSurveyActivity.class);
        // Finishing after the start takes this screen off the back stack, so leaving the survey
        // does not return here.
        finish();
        break;
      default:
        break;
    }
  }
}
