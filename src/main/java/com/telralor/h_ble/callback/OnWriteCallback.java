package com.telralor.h_ble.callback;

/**
 * Result of one {@code BleController.writeBuffer} call, on the main thread: onSuccess after its last
 * part is written, onFailed with -1 (no link, or the link closed first), -2 (no answer in time) or
 * the GATT status.
 */
public interface OnWriteCallback {

    void onSuccess();

    void onFailed(int state);
}
