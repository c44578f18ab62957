/*
 * Shows whether location services, camera permission and Bluetooth are on, plus audio permission
 * on a hidden bar. Each bar's right text reads "已开启" in the accent colour or "去设置" in grey.
 * onResume recomputes every status, so coming back from system settings shows the new state. Taps
 * open the system location or Bluetooth settings, or PermissionUtil.gotoPermission for camera and
 * audio. The Bluetooth adapter is fetched once in initData and read on every resume.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.widget.layout.SettingBar;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.utils.PermissionUtil;

public class HideSettingActivity extends MyActivity {


    /**
     * Bars 1 to 4 report location, camera, Bluetooth and audio in that order.
     */
    @BindView(R.id.settint_bar1)
    SettingBar settintBar1;
    @BindView(R.id.settint_bar2)
    SettingBar settintBar2;
    @BindView(R.id.settint_bar3)
    SettingBar settintBar3;
    @BindView(R.id.settint_bar4)
    SettingBar settintBar4;

    /**
     * 蓝牙适配器
     */
    private BluetoothAdapter mBluetoothAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hide_setting;
    }

    @Override
    protected void initView() {
        // The audio bar is hidden here, yet onResume still updates its text and onViewClicked
        // still handles it.
        settintBar4.setVisibility(View.GONE);
    }




    @Override
    protected void onResume() {
        super.onResume();
        PackageManager pm = getPackageManager();
        // checkPermission takes an explicit package name, so this asks about the named package's
        // grant, not the calling context.
        boolean iscamear = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.CAMERA", "com.nordevex.aicamera"));
        if (iscamear){
            settintBar2.setRightText("已开启");
            settintBar2.setRightColor(getResources().getColor(R.color.colorAccent));
        }else{
            settintBar2.setRightText("去设置");
            settintBar2.setRightColor(getResources().getColor(R.color.textColor55));

        }

        // Location counts as on when either provider is enabled; see isLocServiceEnable.
        if (isLocServiceEnable(HideSettingActivity.this)){
            settintBar1.setRightText("已开启");
            settintBar1.setRightColor(getResources().getColor(R.color.colorAccent));
        }else{
            settintBar1.setRightText("去设置");
            settintBar1.setRightColor(getResources().getColor(R.color.textColor55));
        }
        boolean isAudio = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.RECORD_AUDIO", "com.nordevex.aicamera"));
        if (isAudio){
            settintBar4.setRightText("已开启");
            settintBar4.setRightColor(getResources().getColor(R.color.colorAccent));
        }else{
            settintBar4.setRightText("去设置");
            settintBar4.setRightColor(getResources().getColor(R.color.textColor55));
        }

        Log.e( "initVieweeeee", "initVieweeeee: "+iscamear+"----------------------"+isLocServiceEnable(HideSettingActivity.this) );

        // A null adapter, as on a device without Bluetooth, is shown the same as Bluetooth turned
        // off.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()){
            settintBar3.setRightText("去设置");
            settintBar3.setRightColor(getResources().getColor(R.color.textColor55));
        }else{
            settintBar3.setRightText("已开启");
            settintBar3.setRightColor(getResources().getColor(R.color.colorAccent));
        }
    }

    @Override
    protected void initData() {

        // getDefaultAdapter gives null when the device has no Bluetooth, which onResume handles.
        mBluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Returns true if either the GPS or the network provider is enabled; for example, GPS off and
     * network on still gives true.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }

        return false;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated bars and the click handler to this activity after super.onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.settint_bar1, R.id.settint_bar2, R.id.settint_bar4,R.id.settint_bar3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.settint_bar1:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Starts the system location settings in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.settint_bar3:
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                break;
            case R.id.settint_bar2:
            // Camera and audio both lead to the same permission screen through PermissionUtil.
            case R.id.settint_bar4:
                PermissionUtil.gotoPermission(HideSettingActivity.this);
                break;
        }
    }


}
