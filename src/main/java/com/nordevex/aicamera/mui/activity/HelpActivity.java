package com.nordevex.aicamera.mui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;

/**
 * Help menu. The device rows and the Bluetooth row open a question screen, passing an index in
 * "facilityPostion", which the receiving screens must read under that exact spelling.
 */
public class HelpActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.ll_mj, R.id.ll_sp, R.id.ll_ble, R.id.ll_yhsq, R.id.ll_ty, R.id.ll_zh})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Rows mj, sp and yhsq open FacilityQusetionActivity at positions 0, 1 and 2.
            case R.id.ll_mj:
                intent = new Intent(HelpActivity.this, FacilityQusetionActivity.class);
                intent.putExtra("facilityPostion", 0);
                startActivity(intent);
                break;
            case R.id.ll_sp:
                intent = new Intent(HelpActivity.this, FacilityQusetionActivity.class);
                intent.putExtra("facilityPostion", 1);
                startActivity(intent);
                break;
            case R.id.ll_yhsq:
                intent = new Intent(HelpActivity.this, FacilityQusetionActivity.class);
                intent.putExtra("facilityPostion", 2);
                startActivity(intent);
                break;
            // Row ble opens the Bluetooth questions. Account and experience have no question page:
            // their rows go straight to feedback of that type.
            case R.id.ll_ble:
                intent = new Intent(HelpActivity.this, OtherQusetionActivity.class);
                intent.putExtra("facilityPostion", 0);
                startActivity(intent);
                break;
            case R.id.ll_ty:
                intent = new Intent(HelpActivity.this, FeedBackActivity.class);
                intent.putExtra("feedbackType", "使用体验");
                startActivity(intent);
                break;
            case R.id.ll_zh:
                intent = new Intent(HelpActivity.this, FeedBackActivity.class);
                intent.putExtra("feedbackType", "账号");
                startActivity(intent);
                break;
        }
    }
}
