/*
 * Manages a single Bluetooth LE link as a singleton. connect opens a GATT client, and the
 * state-change, service-discovery and descriptor-write callbacks then advance it step by step
 * until linked reports success or failConnect ends it. Writes pass from writeBuffer into a queue
 * of parts: pump sends one part at a time, and written, called from the write callback or from a
 * timeout, reports the result and sends the next part. Notifications are copied and fanned out to
 * the registered listeners. GATT events are posted to the main thread and checked against the
 * current gatt object, so events from a closed link change nothing.
 */
package com.telralor.h_ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.other.StaticManger;
import com.telralor.h_ble.callback.ConnectCallback;
import com.telralor.h_ble.callback.OnReceiverCallback;
import com.telralor.h_ble.callback.OnWriteCallback;
import com.telralor.h_ble.callback.ScanCallback;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One BLE link at a time, to a device with one service holding a write and a notify characteristic
 * (the UUID strings in the statics, set by the screens before init). All GATT work runs on the main
 * thread; writes are queued and sent in 20-byte parts, the next part after the previous one's
 * onCharacteristicWrite; every callback reaches the caller on the main thread. The link is recorded
 * in Constant.IS_BLUETOOTH_CONNECTED and StaticManger.DEVICE_NAME.
 */
@SuppressLint("MissingPermission")
public class BleController {

    /**
     * Read by servicesFound at each service discovery, so a change takes effect on the next
     * connect; a null or malformed string becomes a null UUID through uuid.
     */
    public static String BLUETOOTH_S;
    public static String BLUETOOTH_NOTIFY_C;
    public static String BLUETOOTH_WRITE_C;

    /**
     * PART bounds each write, so a 45-byte buffer goes out as 20, 20 and 5 bytes. The times are in
     * milliseconds: SCAN_TIME and CONNECT_TIME apply when the caller passes 0 or less, and
     * WRITE_TIME limits the wait for each part's write callback.
     */
    private static final int PART = 20, SCAN_TIME = 5000, CONNECT_TIME = 10000, WRITE_TIME = 3000;
    /**
     * The standard Client Characteristic Configuration descriptor, written to turn notifications
     * on at the device.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static BleController instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Guarded by its own lock because listeners may be added or removed from any thread; insertion
     * order is the order in which listeners receive each notification.
     */
    private final Map<String, OnReceiverCallback> listeners = new LinkedHashMap<>();
    /**
     * Parts waiting to be sent, in order. All parts of one writeBuffer call are added together on
     * the main thread, so they stay adjacent in the queue.
     */
    private final ArrayDeque<Part> parts = new ArrayDeque<>();
    private Context context;
    private BluetoothAdapter adapter;
    // The fields below are touched on the main thread only.
    private BluetoothGatt gatt;
    /**
     * True only between linked and the next drop; while it is false, writeBuffer refuses with -1.
     */
    private boolean connected;
    /**
     * Non-null while a connect is pending. linked and failConnect each clear it before posting, so
     * the callback hears exactly one result, and a closed or replaced attempt hears none.
     */
    private ConnectCallback connecting;
    private BluetoothGattCharacteristic writeC;
    /**
     * The one part whose write is in flight, or null; pump sends nothing while it is set.
     */
    private Part sending;
    /**
     * The current scan. Posted results and the end-of-scan task compare against it, so those of a
     * stopped or replaced scan are dropped.
     */
    private android.bluetooth.le.ScanCallback scan;
    /**
     * Reads gatt when it runs, so it passes the identity check in written and fails the part in
     * flight with -2.
     */
    private final Runnable writeTimeout = () -> written(gatt, -2);

    /** One part of a writeBuffer call; job is shared by the parts of one call. */
    private static class Part {
        /**
         * Compared by identity to find the remaining parts of the same call after one of them
         * fails.
         */
        final Object job;
        final byte[] value;
        /**
         * Set only on the final part. Only that part reports success, and drop reports failures
         * through last parts alone, so each call hears one result.
         */
        final boolean last;
        final OnWriteCallback callback;

        Part(Object job, byte[] value, boolean last, OnWriteCallback callback) {
            this.job = job;
            this.value = value;
            this.last = last;
            this.callback = callback;
        }
    }

    public static synchronized BleController getInstance() {
        // Created on first use; the lock is shared with the replacement in init.
        if (instance == null) instance = new BleController();
        return instance;
    }

    /** Keeps the application context; a later call keeps the link and the listeners. */
    public BleController init(Context ctx) {
        Context app = ctx.getApplicationContext();
        // The replacement has no context yet, so the recursive call takes the first-time branch
        // and cannot recurse again; the old instance is neither closed nor cleared.
        if (context != null && context != app) {
            // Only a new Application (a new test under Robolectric) gets here: start afresh.
            synchronized (BleController.class) { instance = new BleController(); }
            return instance.init(ctx);
        }
        if (context == null) {
            context = app;
            BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
            // With no manager the adapter stays null: scanner then returns null, and connect's
            // getRemoteDevice throws; both cases are caught by their callers.
            adapter = manager == null ? null : manager.getAdapter();
        }
        return this;
    }

    /** Stops any running scan, scans for time ms (0: 5 s), then calls onSuccess once. */
    public void scanBle(final int time, final ScanCallback callback) {
        onMain(() -> {
            // Stopping first means a replaced scan's timeout finds scan changed and never calls
            // its onSuccess.
            stopScan();
            final android.bluetooth.le.ScanCallback le = new android.bluetooth.le.ScanCallback() {
                @Override
                public void onScanResult(int type, final ScanResult result) {
                    // Results are handed on through the main handler, where a result from a scan
                    // stopped in the meantime is dropped.
                    final ScanRecord record = result.getScanRecord();
                    final android.bluetooth.le.ScanCallback self = this;
                    main.post(() -> {
                        if (scan == self) callback.onScanning(result.getDevice(), result.getRssi(), record == null ? null : record.getBytes());
                    });
                }
            };
            scan = le;
            try {
                // scanner() returns null without an adapter, and the resulting exception lands in
                // the catch below.
                scanner().startScan(le);
            } catch (Exception e) {
                // Bluetooth off or missing: nothing is heard and the scan just runs out.
            }
            main.postDelayed(() -> {
                // A stopScan or a newer scanBle in the meantime has changed scan, so this run ends
                // silently.
                if (scan != le) return;
                stopScan();
                callback.onSuccess();
            }, time > 0 ? time : SCAN_TIME);
        });
    }

    /** Connects to address, finds the service, turns notifications on; gives up after time ms (0: 10 s). */
    public void connect(final int time, final String address, final ConnectCallback callback) {
        onMain(() -> {
            stopScan();
            // drop fails the old link's queued writes with -1; a previous pending connect's
            // callback is overwritten below without being called.
            drop();
            connecting = callback;
            try {
                BluetoothDevice device = adapter.getRemoteDevice(address);
                // The transport argument needs API 23; older versions use the overload without it.
                gatt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
                        : device.connectGatt(context, false, gattCallback);
            } catch (Exception e) {
                gatt = null;
            }
            // Captured so the timeout fails only this attempt; after a newer connect or a close,
            // gatt differs and the check below skips.
            final BluetoothGatt g = gatt;
            if (g == null) {
                failConnect();
                return;
            }
            main.postDelayed(() -> {
                // connecting is null once the attempt is linked or failed, so a finished attempt
                // is left alone.
                if (gatt == g && connecting != null) failConnect();
            }, time > 0 ? time : CONNECT_TIME);
        });
    }

    /** Closes the link and drops the unsent writes; the receive listeners stay. */
    public void closeBleConn() {
        onMain(() -> {
            // Cleared first, so a pending connect is abandoned with no callback at all rather than
            // failed.
            connecting = null;
            drop();
        });
    }

    /** Queues data for the write characteristic, in 20-byte parts; callable from any thread. */
    public void writeBuffer(byte[] data, final OnWriteCallback callback) {
        // Cloned on the caller's thread so the caller may reuse its array at once; null is sent as
        // an empty buffer.
        final byte[] copy = data == null ? new byte[0] : data.clone();
        onMain(() -> {
            if (!connected) {
                // Posted rather than called, so the callback never runs inside writeBuffer itself.
                main.post(() -> callback.onFailed(-1));
                return;
            }
            Object job = new Object();
            for (int i = 0; i < copy.length; i += PART) {
                // For 45 bytes: i=0 gives bytes 0..20 (20 < 45, not last), i=20 gives 20..40 (40 <
                // 45, not last), and i=40 gives 40..45, where 60 >= 45 marks it last.
                parts.add(new Part(job, Arrays.copyOfRange(copy, i, Math.min(copy.length, i + PART)), i + PART >= copy.length, callback));
            }
            // No parts are queued for an empty buffer, so success is posted directly.
            if (copy.length == 0) main.post(callback::onSuccess);
            pump();
        });
    }

    /** Every notification goes to every listener; a key registered again replaces its listener. */
    public void registReciveListener(String key, OnReceiverCallback callback) {
        synchronized (listeners) {
            listeners.put(key, callback);
        }
    }

    public void unregistReciveListener(String key) {
        synchronized (listeners) {
            listeners.remove(key);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int state) {
            // Each GATT event is moved to the main thread, where the link state is kept.
            main.post(() -> linkChanged(g, status, state));
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            main.post(() -> servicesFound(g, status));
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            main.post(() -> {
                if (g != gatt || connecting == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) linked(g);
                else failConnect();
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, BluetoothGattCharacteristic c, final int status) {
            main.post(() -> written(g, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            // The overload with the value array serves newer Android versions and the one reading
            // getValue serves older ones; both route to received.
            received(g, value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            received(g, c.getValue());
        }
    };

    private void linkChanged(BluetoothGatt g, int status, int state) {
        // Events of a link already closed by drop or replaced by connect are ignored.
        if (g != gatt) return;
        if (status == BluetoothGatt.GATT_SUCCESS && state == BluetoothProfile.STATE_CONNECTED) {
            // A connection reported while no connect is pending, such as after closeBleConn, is
            // left as it is; discoverServices returning false fails the attempt at once.
            if (connecting != null && !g.discoverServices()) failConnect();
        } else if (state == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            // A loss during connect is reported as a failure. A loss after linking only drops,
            // which fails the queued writes with -1 and clears the shared flag.
            if (connecting != null) failConnect();
            else drop();
        }
    }

    private void servicesFound(BluetoothGatt g, int status) {
        if (g != gatt || connecting == null) return;
        // A failed discovery, a missing service or either missing characteristic all end in
        // failConnect.
        BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS ? g.getService(uuid(BLUETOOTH_S)) : null;
        BluetoothGattCharacteristic w = service == null ? null : service.getCharacteristic(uuid(BLUETOOTH_WRITE_C));
        BluetoothGattCharacteristic n = service == null ? null : service.getCharacteristic(uuid(BLUETOOTH_NOTIFY_C));
        if (w == null || n == null || !g.setCharacteristicNotification(n, true)) {
            failConnect();
            return;
        }
        writeC = w;
        BluetoothGattDescriptor cccd = n.getDescriptor(CCCD);
        // Without the descriptor, the device counts as linked as soon as local notifications are
        // enabled.
        if (cccd == null) {
            linked(g);
            return;
        }
        cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // On success the link completes in onDescriptorWrite, which calls linked or failConnect
        // depending on its status.
        if (!g.writeDescriptor(cccd)) failConnect();
    }

    private void linked(BluetoothGatt g) {
        // connecting is read and cleared before posting, so a later event for this attempt finds
        // it null.
        final ConnectCallback callback = connecting;
        connecting = null;
        connected = true;
        Constant.IS_BLUETOOTH_CONNECTED = true;
        String name = g.getDevice().getName();
        // A device without a name leaves the previously stored name in place.
        if (name != null) StaticManger.DEVICE_NAME = name;
        main.post(callback::onConnSuccess);
    }

    private void failConnect() {
        final ConnectCallback callback = connecting;
        connecting = null;
        drop();
        // The callback is null when the attempt already ended or was closed; the link is dropped
        // either way.
        if (callback != null) main.post(callback::onConnFailed);
    }

    /** Closes the current link, if any, and fails the writes still queued. */
    private void drop() {
        BluetoothGatt g = gatt;
        // gatt is cleared before closing, so any event still queued for g fails the identity
        // checks.
        gatt = null;
        if (g != null) {
            try {
                g.disconnect();
                g.close();
            } catch (Exception e) {
                // already gone
            }
        }
        connected = false;
        writeC = null;
        Constant.IS_BLUETOOTH_CONNECTED = false;
        // The timeout for the part in flight is cancelled, because that part is reported here
        // instead.
        main.removeCallbacks(writeTimeout);
        final List<Part> lost = new ArrayList<>();
        // Only last parts are collected, so each unfinished call gets one onFailed(-1). For a
        // three-part call whose first part is in flight, only the queued third part reports.
        if (sending != null && sending.last) lost.add(sending);
        for (Part p : parts) if (p.last) lost.add(p);
        sending = null;
        parts.clear();
        for (final Part p : lost) main.post(() -> p.callback.onFailed(-1));
    }

    private void pump() {
        // Runs only with nothing in flight, something queued, and a link whose write
        // characteristic was found.
        if (sending != null || parts.isEmpty() || gatt == null || writeC == null) return;
        final BluetoothGatt g = gatt;
        sending = parts.poll();
        writeC.setValue(sending.value);
        writeC.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        // Armed before the write, so a missing onCharacteristicWrite fails the part with -2 after
        // three seconds.
        main.postDelayed(writeTimeout, WRITE_TIME);
        // A refused write is reported through the main handler rather than at once, keeping
        // written out of pump's own call.
        if (!g.writeCharacteristic(writeC)) main.post(() -> written(g, BluetoothGatt.GATT_FAILURE));
    }

    private void written(BluetoothGatt g, final int status) {
        final Part p = sending;
        // A callback with nothing in flight is ignored, such as one arriving after the timeout
        // already reported or one from an old link.
        if (g != gatt || p == null) return;
        sending = null;
        main.removeCallbacks(writeTimeout);
        // On failure the rest of this call's parts, adjacent at the head of the queue, are skipped
        // and the call hears the status; parts of later calls still go out.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            while (!parts.isEmpty() && parts.peek().job == p.job) parts.poll();
            main.post(() -> p.callback.onFailed(status));
        } else if (p.last) {
            // Middle parts succeed silently.
            main.post(p.callback::onSuccess);
        }
        // Sends the next part, of this call or the next one, after either outcome.
        pump();
    }

    private void received(final BluetoothGatt g, byte[] value) {
        if (value == null) return;
        // Copied on the callback thread so the posted task keeps this notification's bytes.
        final byte[] copy = value.clone();
        main.post(() -> {
            if (g != gatt) return;
            List<OnReceiverCallback> all;
            synchronized (listeners) {
                // A snapshot taken under the lock, so listeners may register or unregister from
                // within onRecive.
                all = new ArrayList<>(listeners.values());
            }
            // Each listener gets its own copy, so one that changes the array does not affect the
            // next.
            for (OnReceiverCallback l : all) l.onRecive(copy.clone());
        });
    }

    private BluetoothLeScanner scanner() {
        return adapter == null ? null : adapter.getBluetoothLeScanner();
    }

    private void stopScan() {
        if (scan == null) return;
        try {
            // A null scanner throws here and is caught; scan is cleared either way.
            scanner().stopScan(scan);
        } catch (Exception e) {
            // Bluetooth went off: the scan is over anyway
        }
        scan = null;
    }

    private void onMain(Runnable r) {
        // Runs inline when already on the main thread, otherwise posts to it.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    private static UUID uuid(String s) {
        try {
            // A null or malformed string gives null instead of throwing.
            return UUID.fromString(s);
        } catch (Exception e) {
            return null;
        }
    }
}
