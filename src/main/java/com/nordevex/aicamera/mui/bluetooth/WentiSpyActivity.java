/*
 * Screen that sends the user to system settings. Tapping the view with id wt1 opens Bluetooth
 * settings, and tapping the view with id wt4 opens location source settings.
 */
package com.nordevex.aicamera.mui.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;

public final class WentiSpyActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spy_wenti;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate. The generated binding looks up wt1 and wt4 in the
        // window's decor view, so both views must already be in the window by this point.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.wt1, R.id.wt4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wt1:
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                break;
            case R.id.wt4:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Only the location intent gets FLAG_ACTIVITY_NEW_TASK. The Bluetooth settings
                // intent starts without it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }


}
