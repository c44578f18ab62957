/*
 * Shows the YHSQ guide page and adds one to the stored guide count each time its view is
 * initialised. The next button opens YhsqBluetoothActivity and finishes this page, so Back does
 * not return here.
 */
package com.nordevex.aicamera.yhsq.activity;

import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.utils.SPUtils;

/**
 * 应用说明或者说简单介绍页面
 */
public class YhsqGuideActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yhsq_guide;
    }

    @Override
    protected void initView() {
        SPUtils.putGuideTime(SPUtils.getGuideTime() + 1);
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.tv_next})
    public void OnClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_next) {
            ActivityUtils.startActivity(YhsqBluetoothActivity.class);
            finish();
        }
    }

}
