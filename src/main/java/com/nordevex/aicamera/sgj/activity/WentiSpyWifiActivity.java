/*
 * Shows the activity_spy_wifi_wenti layout with no view setup or data loading. onCreate only runs
 * the base class setup and then binds this activity with ButterKnife.
 */
package com.nordevex.aicamera.sgj.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;

public final class WentiSpyWifiActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spy_wifi_wenti;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
