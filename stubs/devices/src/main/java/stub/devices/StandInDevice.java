package stub.devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stands in for the radio side of the app's three BLE devices (no hardware under Robolectric): the
 * base of MirrorStandIn, SgjStandIn and YhsqStandIn. Through Robolectric's Bluetooth shadows it
 * advertises its name to running LE scans every 200 ms while not connected, accepts the app's GATT
 * connection with the one service the devices have (one characteristic for write and notify, with a
 * CCC descriptor), takes in what the app writes, cuts it into frames and answers by notification once
 * the app has turned notifications on. All of it runs on the main looper.
 */
public abstract class StandInDevice {

    public static final UUID SERVICE = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1910");
    public static final UUID CHARACTERISTIC = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b10");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int RSSI = -55;

    protected final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private final List<byte[]> writes = new ArrayList<>(), frames = new ArrayList<>(), sent = new ArrayList<>();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic characteristic;
    private boolean notifying, silent, on = true;

    protected StandInDevice(String name, String address) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        main.post(advertise);
    }

    /** Length of the frame that starts at buf[at]: 0 = more bytes needed, -1 = no frame starts here. */
    protected abstract int frameLength(byte[] buf, int at, int len);

    /** One whole frame the app wrote. */
    protected abstract void onFrame(byte[] frame);

    /** The link is up (before the app has turned notifications on). */
    protected void onConnected() {
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected() && !shadowOf(gatt).isClosed();
    }

    /** Silent: still takes in what the app writes, but answers nothing and sends no heartbeat. */
    public void goSilent(boolean silent) {
        this.silent = silent;
    }

    /** Off: drops the link, stops advertising and ignores connection attempts (they time out). */
    public void switchOff() {
        dropLink();
        on = false;
    }

    public void switchOn() {
        on = true;
    }

    /** The device ends the link (out of range, battery out): the app sees a disconnection. */
    public void dropLink() {
        if (isConnected()) shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    /** Every write as it came over the air (the app's 20-byte parts). */
    public List<byte[]> getWrites() {
        return writes;
    }

    /** The frames put together from the writes, in order. */
    public List<byte[]> getFrames() {
        return frames;
    }

    /** The notifications sent to the app, in order. */
    public List<byte[]> getSent() {
        return sent;
    }

    /** Notifies the app, when connected, not silent and the app has turned notifications on. */
    protected void send(byte[] value) {
        if (silent || !notifying || !isConnected()) return;
        sent.add(value);
        characteristic.setValue(value);
        if (Build.VERSION.SDK_INT >= 33) app.onCharacteristicChanged(gatt, characteristic, value.clone());
        else app.onCharacteristicChanged(gatt, characteristic);
    }

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (on && !isConnected() && adapter.isEnabled()) {
                byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
                byte[] adv = new byte[5 + name.length];
                adv[0] = 2; adv[1] = 0x01; adv[2] = 0x06;                // flags: LE general discoverable
                adv[3] = (byte) (name.length + 1); adv[4] = 0x09;       // complete local name
                System.arraycopy(name, 0, adv, 5, name.length);
                ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(adv), RSSI, SystemClock.elapsedRealtimeNanos());
                BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                if (scanner != null) {
                    for (ScanCallback c : new ArrayList<>(shadowOf(scanner).getScanCallbacks())) {
                        c.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    }
                }
                for (BluetoothAdapter.LeScanCallback c : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                    c.onLeScan(device, RSSI, adv);
                }
            }
            main.postDelayed(this, 200);
        }
    };

    /** The app called connectGatt on this device: offer the service and take the link up. */
    private void accept(final BluetoothGatt g) {
        if (!on) return;
        final ShadowBluetoothGatt s = shadowOf(g);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(c);
        s.addDiscoverableService(service);
        s.allowCharacteristicNotification(c);
        gatt = g;
        app = s.getGattCallback();
        characteristic = c;
        notifying = false;
        pending.reset();
        s.setGattCallback(new Air(g, app));
        main.post(() -> {
            if (gatt == g && on) s.notifyConnection(device.getAddress());
        });
    }

    /** Sits between the shadow and the app's callback to see what crosses the air. */
    private class Air extends BluetoothGattCallback {
        private final BluetoothGatt g;
        private final BluetoothGattCallback app;

        Air(BluetoothGatt g, BluetoothGattCallback app) {
            this.g = g;
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int state) {
            app.onConnectionStateChange(gatt, status, state);
            if (g == StandInDevice.this.gatt && state == BluetoothProfile.STATE_CONNECTED) onConnected();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
            if (g == StandInDevice.this.gatt && CCCD.equals(d.getUuid())) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(gatt, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            final byte[] value = c.getValue().clone();
            app.onCharacteristicWrite(gatt, c, status);
            if (g == StandInDevice.this.gatt) main.post(() -> heard(value));
        }
    }

    private void heard(byte[] value) {
        writes.add(value);
        pending.write(value, 0, value.length);
        byte[] buf = pending.toByteArray();
        int at = 0;
        while (at < buf.length) {
            int n = frameLength(buf, at, buf.length);
            if (n < 0) {
                at++;
                continue;
            }
            if (n == 0 || at + n > buf.length) break;
            byte[] frame = Arrays.copyOfRange(buf, at, at + n);
            at += n;
            frames.add(frame);
            onFrame(frame);
        }
        pending.reset();
        pending.write(buf, at, buf.length - at);
    }

    // ---- checks used by the frames ----

    /** CRC-16/MODBUS (init FFFF, reflected polynomial A001). */
    public static int crc16(byte[] b, int off, int len) {
        int crc = 0xFFFF;
        for (int i = off; i < off + len; i++) {
            crc ^= b[i] & 0xFF;
            for (int j = 0; j < 8; j++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
        }
        return crc;
    }

    /** CRC-32/MPEG-2 (polynomial 04C11DB7, init FFFFFFFF, not reflected, no final xor). */
    public static int crc32Mpeg2(byte[] b, int off, int len) {
        int crc = 0xFFFFFFFF;
        for (int i = off; i < off + len; i++) {
            crc ^= (b[i] & 0xFF) << 24;
            for (int j = 0; j < 8; j++) crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
        }
        return crc;
    }

    /** The frame's last two bytes are the CRC-16/MODBUS of the rest, low byte first. */
    protected static boolean crcOk(byte[] f) {
        if (f.length < 3) return false;
        int crc = crc16(f, 0, f.length - 2);
        return (f[f.length - 2] & 0xFF) == (crc & 0xFF) && (f[f.length - 1] & 0xFF) == crc >>> 8;
    }

    /** body followed by its CRC-16/MODBUS, low byte first. */
    protected static byte[] withCrc(byte[] body) {
        byte[] f = Arrays.copyOf(body, body.length + 2);
        int crc = crc16(body, 0, body.length);
        f[body.length] = (byte) crc;
        f[body.length + 1] = (byte) (crc >>> 8);
        return f;
    }

    protected static int u16(byte[] b, int at) {
        return (b[at] & 0xFF) << 8 | b[at + 1] & 0xFF;
    }

    protected static int s32(byte[] b, int at) {
        return u16(b, at) << 16 | u16(b, at + 2);
    }
}
