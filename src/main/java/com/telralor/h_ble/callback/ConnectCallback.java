package com.telralor.h_ble.callback;

/**
 * Result of {@code BleController.connect}, delivered once on the main thread: success only after the
 * services are found and notifications are on.
 */
public interface ConnectCallback {

    void onConnSuccess();

    void onConnFailed();
}
