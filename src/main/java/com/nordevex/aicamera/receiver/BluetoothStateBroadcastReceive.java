package com.nordevex.aicamera.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.network.Constant;

/**
 * Bluetooth adapter and link watcher of one screen. failityType tells which screen made the last
 * one: 0 home, 1 sgj, 2 mirror, 3 yhsq. A link that drops or an adapter that turns off clears
 * Constant.IS_BLUETOOTH_CONNECTED.
 */
public class BluetoothStateBroadcastReceive extends BroadcastReceiver {

    public static int failityType;

    public BluetoothStateBroadcastReceive(int type) {
        failityType = type;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            Constant.IS_BLUETOOTH_CONNECTED = false;
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
                && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_OFF) {
            Constant.IS_BLUETOOTH_CONNECTED = false;
            ToastUtils.show("蓝牙已关闭");
        }
    }
}
