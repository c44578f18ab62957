/*
 * Shows an explanation screen whose tv_cyc view starts the Bluetooth flow through GoCamerUtil, and
 * on every resume resets the shared CamerActivity connection state.
 */
package com.nordevex.aicamera.mui.cfj.activity;

import android.view.View;

import butterknife.OnClick;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.utils.GoCamerUtil;

public class ExplainCfjActivity extends MyActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_explain_cfj;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // camerActivity is a static field and can be null when that screen does not exist, so the
        // reset and the "00" message are skipped then.
        if (CamerActivity.camerActivity!=null){
            CamerActivity.camerActivity.unConnect=false;
            CamerActivity.camerActivity.sendMessage("00");
        }
    }

    @OnClick(R.id.tv_cyc)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_cyc:
                new GoCamerUtil(this).startBluetooth();
                break;
        }
    }
}
