package com.nordevex.aicamera.mui.activity;

import android.widget.TextView;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.other.AppConfig;

/**
 * 关于我们: the app's name and its version name and code (from AppConfig), opened from the My page.
 */
public class AboutUsActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        TextView name = findViewById(R.id.tv_about_name);
        name.setText(getString(R.string.app_name));
    }

    @Override
    protected void initData() {
        TextView version = findViewById(R.id.tv_about_version);
        version.setText("版本 " + AppConfig.getVersionName() + " (" + AppConfig.getVersionCode() + ")");
    }
}
