/*
 * Prepares a BLE connection for the care device: it checks the fine-location permission, the
 * location service and the media volume, then turns on the Bluetooth adapter. Depending on the
 * stored connection state, it opens the nursing or level-settings screen or the Bluetooth scan
 * screen. startBluetooth saves the setLevel choice in SPUtils under "setLeve" before checking
 * anything, and startBleService reads that value later, possibly after a dialog. Each
 * startBleService call that finds an adapter re-registers a Bluetooth state receiver on the host
 * activity. A lifecycle observer added once per instance unregisters that receiver when the
 * activity is destroyed.
 */
package com.nordevex.aicamera.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Handler;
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
import com.nordevex.aicamera.mui.bluetooth.SgjBluetoothActivity;
import com.nordevex.aicamera.mui.dialog.MessageDialog;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.other.StaticManger;
import com.nordevex.aicamera.receiver.BluetoothStateBroadcastReceive;
import com.nordevex.aicamera.sgj.activity.NursingActivity;
import com.nordevex.aicamera.sgj.activity.SpyLevelSetingActivity;

import java.util.List;

public class GoSgjUtil {
    /**
     * Host for dialogs, system services and receiver registration; the dialogs cast it to
     * FragmentActivity, and the auto-unregister works only if it is a LifecycleOwner.
     */
    private final Activity activity;

    public GoSgjUtil(Activity activity) {//带参的构造器
        this.activity = activity;
    }

    /**
     * Defaults to a normal session rather than the level settings.
     */
    public void startBluetooth() {
        startBluetooth(false);
    }

    /** setLevel: once connected, the level settings open instead of a session (SP "setLeve", also read by SgjOtaActivity). */
    public void startBluetooth(boolean setLevel) {
        // Written before goSgj, so the choice persists even if a permission or location prompt
        // interrupts the flow.
        SPUtils.putBoolean("setLeve", setLevel);
        goSgj();
    }

    /**
     * Delegates to the one-argument overload.
     */
    public void startBluetooth(boolean setLevel, boolean fromGuide) {
        startBluetooth(setLevel);
    }

    /**
     * Only one permission is needed here; unlike the camera flow, camera and storage are not
     * checked.
     */
    private void goSgj() {
        // 检查权限
        boolean KEY = activity.getPackageManager().checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION, "com.nordevex.aicamera") == PackageManager.PERMISSION_GRANTED;

        // Granting in the dialog does nothing more here, so a later startBluetooth call is needed
        // to continue.
        if (!KEY) {
            XXPermissions.with(activity)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)//位置信息权限
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {

                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            // never means the system will not ask again, so only the settings page
                            // can grant the permission now.
                            if (never) {
                                new MessageDialog.Builder((FragmentActivity) activity)
                                        .setTitle("请开启位置信息权限")//标题
                                        .setMessage("需要开启位置信息权限，才能连接蓝牙设备使用“护肤”功能，是否进行设置？")//提示语句
                                        .setConfirm("去设置")//确认按钮
                                        .setCancel(activity.getString(R.string.common_cancel))//取消按钮
                                        .setListener(new MessageDialog.OnListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                PermissionUtil.gotoPermission(activity);
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                            }

                                        })
                                        .show();
                            }
                            else {
                                ToastUtils.show("获取权限失败");
                            }
                        }
                    });
        } else {
            // The GPS provider must be on even with the permission granted; otherwise the user is
            // offered the location settings.
            if (!isLocServiceEnable(activity)) {
                new MessageDialog.Builder((FragmentActivity) activity)
                        .setTitle("请开启定位服务")//标题
                        .setMessage("需要开启定位服务，才能连接蓝牙设备使用“护肤”功能，是否进行设置？")//提示语句
                        .setConfirm("去设置")//确认按钮
                        .setCancel(activity.getString(R.string.common_cancel))//取消按钮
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
            } else {
                // Volume 3 or lower on the music stream needs a confirmation first; 4 and above
                // continue after 100 ms.
                AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获得系统最大音量
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取系统当前音量
                //判断音量
                if (currentVolume <= 3) {
                    //弹窗
                    new MessageDialog.Builder((FragmentActivity) activity)
                            .setAudioManager(audioManager, maxVolume).setVoice(currentVolume, true)
                            .setMessage("音量过低，请提高音量")//提示语句
                            .setConfirm("我知道了")//确认按钮
                            .setCancel(null)//取消按钮
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Confirming calls startBleService at once, without the 100 ms
                                    // delay used on the other branch.
                                    startBleService();

                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }

                            })
                            .show();
                } else {
                    // Posted through a Handler on the calling thread's Looper, which must
                    // therefore exist.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            startBleService();
                        }
                    }, 100);
                }
            }
        }

    }

    /**
     * start BLE Service
     */
    public void startBleService() {
        // isSupported also assigns mBluetoothAdapter, so it must run before the adapter is used;
        // with no adapter the method returns before registering the receiver.
        if (!isSupported()) {
            return;
        } else if (mBluetoothAdapter.enable()) {
            // With type 1 already connected, the flow goes straight to NursingActivity (or the level settings).
            boolean b = Constant.IS_BLUETOOTH_CONNECTED && StaticManger.BLUETOOTH_CONNECTED_TYPE == 1;
            // b is true only for connection type 1; a type-2 connection from the camera flow
            // counts as not connected here.
            if (b) {
                //如果是已经连接成功过的 跳转护肤界面
                ActivityUtils.startActivity(SPUtils.getBoolean("setLeve", false) ? SpyLevelSetingActivity.class : NursingActivity.class);
            } else {
                //没连接过的跳转蓝牙界面
                BleController.getInstance().closeBleConn();
                // enable() may only begin turning the adapter on, so the scan screen opens only
                // when the adapter already reports enabled; otherwise nothing opens on this call.
                if (mBluetoothAdapter.isEnabled()) {
                    ActivityUtils.startActivity(SgjBluetoothActivity.class);
                }
            }
        } else {
            // enable() failed at once, so the adapter is reported as off; the receiver is still
            // registered below.
            Toast.makeText(activity, "蓝牙状态：关闭", Toast.LENGTH_SHORT).show();
        }
        // Runs after each branch except the unsupported one, so repeated calls re-register the
        // receiver.
        registerBluetoothReceiver();
    }

    /**
     * Receiver instance shared across registrations; replaced under the condition in
     * registerBluetoothReceiver.
     */
    private BluetoothStateBroadcastReceive mReceive;
    /**
     * Tracks registration so unregisterReceiver is never called on a receiver that is not
     * registered.
     */
    private boolean mReceiverRegistered;
    /**
     * Makes sure only one destroy observer is added to the activity's lifecycle per instance.
     */
    private boolean mDestroyObserved;

    /**
     * Safe to call repeatedly: the flag turns later calls into no-ops until the next registration.
     */
    private void unregisterBluetoothReceiver() {
        if (mReceiverRegistered) {
            activity.unregisterReceiver(mReceive);
            mReceiverRegistered = false;
        }
    }

    /**
     * Unregistering first keeps at most one registration of mReceive active on the activity.
     */
    private void registerBluetoothReceiver() {
        unregisterBluetoothReceiver();
        // A non-LifecycleOwner host gets no automatic unregister on destroy.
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
        //receiver 为空或 failityType 不为 1 时重新创建
        if ((mReceive == null) || (BluetoothStateBroadcastReceive.failityType != 1)) {
            // Rebuilt when missing or when the static failityType differs from 1, the argument
            // this code passes.
            mReceive = new BluetoothStateBroadcastReceive(1);
        }
        // Covers adapter on/off changes and ACL connect, disconnect-request and disconnect events.
        IntentFilter filter = new IntentFilter();

        //蓝牙连接状态
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED); // 蓝牙连接
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED); // 请求断开
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED); // 断开连接

        // Two extra action strings are added literally, alongside the standard constants above.
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        // -999 is near the lowest priority, so for ordered broadcasts this receiver runs after
        // most others.
        filter.setPriority(-999);

        // Registered on the activity, so it is tied to that activity's lifetime;
        // mReceiverRegistered records it for the next unregister.
        activity.registerReceiver(mReceive, filter);
        mReceiverRegistered = true;
    }

    /**
     * Set by isSupported on every startBleService call; null after that call means the device has
     * no Bluetooth.
     */
    public BluetoothAdapter mBluetoothAdapter;
    private BleController mBleController;

    private boolean isSupported() {

        // getDefaultAdapter returns null when the device has no Bluetooth hardware.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            Toast.makeText(activity, "isSupported: 设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 检测 GPS 定位是否开启
     */
    private boolean isLocServiceEnable(Context context) {
        // Only the GPS provider counts, so network-only location returns false and blocks the
        // flow.
        LocationManager locationManager
                = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
