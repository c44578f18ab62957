/*
 * Shows whether location, Bluetooth, camera access and storage reading are on, and opens the
 * matching system screen when a row is tapped. State is read in onResume, so coming back from a
 * settings screen refreshes all four labels. Each label gets one text in the hint color when the
 * feature is on and another in the accent color when it is off.
 */
package com.nordevex.aicamera.mui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.utils.PermissionUtil;

public class HideSettingActivity extends MyActivity {

    @BindView(R.id.settint_state1)
    TextView settintState1;
    @BindView(R.id.settint_state2)
    TextView settintState2;
    @BindView(R.id.settint_state3)
    TextView settintState3;
    @BindView(R.id.settint_state4)
    TextView settintState4;
    private BluetoothAdapter mBluetoothAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hide_setting_mui;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        PackageManager pm = getPackageManager();
        // Permissions are looked up through PackageManager by a fixed package name.
        boolean permission_camera = (pm.checkPermission("android.permission.CAMERA", "com.nordevex.aicamera") == PackageManager.PERMISSION_GRANTED);
        boolean permission_storage = (pm.checkPermission("android.permission.READ_EXTERNAL_STORAGE", "com.nordevex.aicamera") == PackageManager.PERMISSION_GRANTED);
        if (permission_camera) {
            settintState3.setText("已开启  ");
            settintState3.setTextColor(getResources().getColor(R.color.textColorHint));
        } else {
            settintState3.setText("去开启  ");
            settintState3.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        if (permission_storage) {
            settintState4.setText("已开启  ");
            settintState4.setTextColor(getResources().getColor(R.color.textColorHint));
        } else {
            settintState4.setText("去开启  ");
            settintState4.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        // Location counts as on when either the GPS or the network provider is enabled.
        if (!isLocServiceEnable(this)) {
            settintState1.setText("去开启  ");
            settintState1.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            settintState1.setText("已开启  ");
            settintState1.setTextColor(getResources().getColor(R.color.textColorHint));
        }

        // A device without a Bluetooth adapter leaves mBluetoothAdapter null and is shown the same
        // as Bluetooth switched off.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            settintState2.setText("去开启  ");
            settintState2.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            settintState2.setText("已开启  ");
            settintState2.setTextColor(getResources().getColor(R.color.textColorHint));
        }
    }

    @Override
    protected void initData() {
        // The adapter is fetched once here; onResume checks its enabled state on every return.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 判断定位服务是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers of this activity after the layout is set.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.settint_bar1, R.id.settint_bar2, R.id.settint_bar3, R.id.settint_bar4})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.settint_bar1:
                // The location screen is started with FLAG_ACTIVITY_NEW_TASK added; the Bluetooth
                // row starts its screen without that flag.
                Intent localIntent = new Intent();
                localIntent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(localIntent);
                break;
            case R.id.settint_bar2:
                startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                break;
            // The camera and storage rows both call PermissionUtil.gotoPermission; they differ
            // only in which label shows their state.
            case R.id.settint_bar3:

                PermissionUtil.gotoPermission(this);
                break;
            case R.id.settint_bar4:

                PermissionUtil.gotoPermission(this);
                break;
        }
    }
}
