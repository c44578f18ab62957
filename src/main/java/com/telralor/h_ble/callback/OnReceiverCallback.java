package com.telralor.h_ble.callback;

/**
 * One notification from the connected device, delivered on the main thread to every registered
 * listener.
 */
public interface OnReceiverCallback {

    void onRecive(byte[] value);
}
