package com.nordevex.aicamera.mui.activity;

import android.view.View;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;

/**
 * Skin mirror tutorial, opened from the connection success dialog: the steps from switching the
 * mirror on to reading the report. "我知道了" closes it.
 */
public class UseCourseActivity2 extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_course2;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.tv_course_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
