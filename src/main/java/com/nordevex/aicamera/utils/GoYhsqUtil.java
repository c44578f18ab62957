/*
 * Runs the checks that must pass before the Bluetooth screens for connection type 3 open: location
 * permission first, then the GPS location provider, then a Bluetooth adapter that enable() reports
 * on. Each failed check shows a dialog or toast and ends the call, so the caller has to invoke
 * startBluetooth again once the user has acted. When all checks pass, startBleService chooses
 * between the guide and the control screen and registers a state receiver, which is unregistered
 * when the activity is destroyed. The activity passed to the constructor must be a
 * FragmentActivity, because the dialogs cast it to one.
 */
package com.nordevex.aicamera.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.telralor.h_ble.BleController;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.dialog.MessageDialog;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.other.StaticManger;
import com.nordevex.aicamera.receiver.BluetoothStateBroadcastReceive;
import com.nordevex.aicamera.yhsq.activity.YhsqBluetoothActivity;
import com.nordevex.aicamera.yhsq.activity.YhsqGuideActivity;

import java.util.List;

public class GoYhsqUtil {
    private BleController mBleController;
    /**
     * Filled by isSupported(); null until startBleService has run at least once.
     */
    public BluetoothAdapter mBluetoothAdapter;
    private BluetoothStateBroadcastReceive mReceive;
    /**
     * Tracks whether mReceive is currently registered, because unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private boolean mReceiverRegistered;
    /**
     * Set once the destroy observer is added, so repeated registrations don't stack several
     * observers on the same lifecycle.
     */
    private boolean mDestroyObserved;
    private final Activity activity;

    public GoYhsqUtil(Activity activity) {
        this.activity = activity;
    }

    public void startBluetooth() {
        goSgj();
    }

    private void goSgj() {
        //检查权限
        int checkPermission = activity.getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, "com.nordevex.aicamera");
        // 0 equals PackageManager.PERMISSION_GRANTED, so any other value means fine location is
        // not granted to the named package.
        if (!(checkPermission == 0)) {
            XXPermissions.with(activity)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .request(new OnPermission() {
                        // Granting does not continue to the location check; the flow resumes only
                        // on the next startBluetooth call.
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            // never is true when the user chose not to be asked again, so the
                            // system prompt can't reappear and only the app settings can grant it.
                            if (never) {
                                new MessageDialog.Builder(((FragmentActivity) activity))
                                        .setTitle("请开启位置信息权限")
                                        .setMessage("需要开启位置信息权限，才能连接蓝牙设备使用“护肤”功能，是否进行设置？")
                                        .setConfirm("去设置")
                                        .setCancel(activity.getString(R.string.common_cancel))
                                        .setListener(new MessageDialog.OnListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                // 跳转到应用设置界面
                                                PermissionUtil.gotoPermission(activity);
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                            }
                                        })
                                        .show();
                            } else {
                                ToastUtils.show("获取权限失败");
                            }
                        }
                    });
            // Returns while the request is still pending; the result arrives later through the
            // callbacks above.
            return;
        }

        // Only the GPS provider is checked, so location that uses the network provider alone
        // counts as off.
        if (!isLocServiceEnable(activity)) {
            new MessageDialog.Builder(((FragmentActivity) activity))
                    .setTitle("请开启定位服务")
                    .setMessage("需要开启定位服务，才能连接蓝牙设备使用“护肤”功能，是否进行设置？")
                    .setConfirm("去设置")
                    .setCancel(activity.getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .show();
            return;
        }
        // Reached only with the permission granted and GPS on.
        startBleService();
    }

    public void startBleService() {

        // isSupported also assigns mBluetoothAdapter, so it must run before the adapter is used
        // below.
        if (isSupported()) {
            // A true result may mean only that switching on has begun, which is why isEnabled is
            // checked again below before any screen opens.
            if (mBluetoothAdapter.enable()) {
                // 设备已连接时直接进入控制页面
                if (Constant.IS_BLUETOOTH_CONNECTED && StaticManger.BLUETOOTH_CONNECTED_TYPE == 3) {
                    ActivityUtils.startActivity(YhsqBluetoothActivity.class);
                } else {
                    // Reached when nothing is connected or the link is of another type; the
                    // current BLE connection is closed before a new connection flow starts.
                    BleController.getInstance().closeBleConn();
                    // If the adapter is still switching on, no screen opens on this call.
                    if (mBluetoothAdapter.isEnabled()) {
                        // The guide is shown while the stored guide count is 0, 1 or 2; from 3 on,
                        // the control screen opens directly.
                        if (SPUtils.getGuideTime()<3) {
                            ActivityUtils.startActivity(YhsqGuideActivity.class);
                        }else {
                            ActivityUtils.startActivity(YhsqBluetoothActivity.class);
                        }
                    }
                }
            } else {
                Toast.makeText(activity, "蓝牙状态：关闭", Toast.LENGTH_SHORT).show();
            }
            //注册蓝牙的广播接收者
            registerBluetoothReceiver();
        }
    }

    private void unregisterBluetoothReceiver() {
        if (mReceiverRegistered) {
            activity.unregisterReceiver(mReceive);
            mReceiverRegistered = false;
        }
    }

    private void registerBluetoothReceiver() {
        // Unregistering first keeps a repeated call from leaving the previous registration active
        // alongside the new one.
        unregisterBluetoothReceiver();
        // Activities that are not LifecycleOwners get no automatic unregister on destroy.
        if (!mDestroyObserved && activity instanceof LifecycleOwner) {
            mDestroyObserved = true;
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        unregisterBluetoothReceiver();
                    }
                }
            });
        }

        // A new type-3 receiver is built when none exists or when the receiver class's static
        // failityType reads anything other than 3.
        if(mReceive == null || BluetoothStateBroadcastReceive.failityType!=3) {
            mReceive = new BluetoothStateBroadcastReceive(3);
        }
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intent.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intent.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        intent.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        // A negative priority only places this receiver late among the receivers of ordered
        // broadcasts.
        intent.setPriority(-999);
        activity.registerReceiver(mReceive, intent);
        mReceiverRegistered = true;
    }

    private boolean isSupported() {
        // getDefaultAdapter returns null on hardware without Bluetooth, which is the only case
        // reported as unsupported.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(activity, "isSupported: 设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 判断GPS是否开启
     *
     * @return true 表示开启
     */
    private boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }

}
