/*
 * Mutable holder for three strings kept together, named for a Bluetooth service, its notify
 * endpoint and its write endpoint. Each value can be replaced after construction through its
 * setter.
 */
package com.telralor.h_ble;

public class BleAdressBean {

    private String bluetoothServe;
    private String bluetoothNotify;
    private String bluetoothWrite;

    /**
     * No checks are made: null or any text is stored exactly as given.
     */
    public BleAdressBean(String bluetoothServe, String bluetoothNotify, String bluetoothWrite) {
        this.bluetoothServe = bluetoothServe;
        this.bluetoothNotify = bluetoothNotify;
        this.bluetoothWrite = bluetoothWrite;
    }

    public String getBluetoothServe() {
        return bluetoothServe;
    }

    public void setBluetoothServe(String bluetoothServe) {
        this.bluetoothServe = bluetoothServe;
    }

    public String getBluetoothNotify() {
        return bluetoothNotify;
    }

    public void setBluetoothNotify(String bluetoothNotify) {
        this.bluetoothNotify = bluetoothNotify;
    }

    public String getBluetoothWrite() {
        return bluetoothWrite;
    }

    public void setBluetoothWrite(String bluetoothWrite) {
        this.bluetoothWrite = bluetoothWrite;
    }
}
