package com.nordevex.aicamera.mui.bean;

import android.bluetooth.BluetoothDevice;

/**
 * One row of the mirror device picker.
 */
public class BluetoothDevicesInfo {
    private BluetoothDevice bluetoothDevice;

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }
}
