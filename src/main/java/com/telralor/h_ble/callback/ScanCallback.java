package com.telralor.h_ble.callback;

import android.bluetooth.BluetoothDevice;

/**
 * LE scan results, on the main thread: onScanning for every advertisement heard (repeats included),
 * then onSuccess once when the scan time is over, also when nothing was found.
 */
public interface ScanCallback {

    void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord);

    void onSuccess();
}
