package com.telralor.h_ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.other.StaticManger;
import com.telralor.h_ble.callback.ConnectCallback;
import com.telralor.h_ble.callback.OnReceiverCallback;
import com.telralor.h_ble.callback.OnWriteCallback;
import com.telralor.h_ble.callback.ScanCallback;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.devices.MirrorStandIn;
import stub.devices.SgjStandIn;

/** The library's rules, against the device stand-ins: scan, connect, parts and order, listeners, main thread. */
@RunWith(RobolectricTestRunner.class)
public class BleControllerTest {

    /**
     * Events in arrival order; every assertion on callbacks reads this list.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Sticky: once any callback runs off the main looper it stays true for the rest of the test.
     */
    private boolean offMain;
    private BleController ble;

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Static fields of the singleton, so they are set again before each test.
        BleController.BLUETOOTH_S = StaticManger.BLUETOOTH_S_SGJ;
        BleController.BLUETOOTH_NOTIFY_C = StaticManger.BLUETOOTH_NOTIFY_C_SGJ;
        BleController.BLUETOOTH_WRITE_C = StaticManger.BLUETOOTH_WRITE_C_SGJ;
        ble = BleController.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void scanConnectWriteInPartsAndEveryListenerHearsTheReply() throws Exception {
        SgjStandIn sgj = new SgjStandIn();
        sgj.addWifiNetwork("home", "pass1234");
        new MirrorStandIn();
        final List<BluetoothDevice> found = new ArrayList<>();
        ble.scanBle(0, new ScanCallback() {
            @Override
            public void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord) {
                seen("scan");
                // A device may be reported many times during one scan; only its first report is
                // kept.
                if (!found.contains(device)) found.add(device);
            }

            @Override
            public void onSuccess() {
                seen("scan done");
            }
        });
        // The scan has not ended at 4 s of looper time but has ended exactly once by 12 s, so it
        // stops somewhere in between.
        idle(4000);
        assertFalse(log.contains("scan done"));
        idle(8000);
        assertEquals(1, count("scan done"));
        assertEquals(2, found.size());
        assertTrue(names(found).contains("SGNL") && names(found).contains("SGAI"));

        ble.connect(0, sgj.getAddress(), new ConnectCallback() {
            @Override
            public void onConnSuccess() {
                seen("connected");
            }

            @Override
            public void onConnFailed() {
                seen("failed");
            }
        });
        idle(100);
        assertEquals(1, count("connected"));
        assertTrue(sgj.isConnected() && Constant.IS_BLUETOOTH_CONNECTED);
        assertEquals("SGNL", StaticManger.DEVICE_NAME);

        // Two registrations under one key: the second replaces the first, which the zero count for
        // "replaced" confirms below.
        ble.registReciveListener("BluetoothActivity", listener("replaced"));
        ble.registReciveListener("BluetoothActivity", listener("first"));
        ble.registReciveListener("SpyHomeActivity", listener("second"));
        final byte[] at = "AT+CWJAP_DEF=\"home\",\"pass1234\"\r\n".getBytes(StandardCharsets.UTF_8);
        final byte[] poll = {(byte) 0xFE, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0x19, (byte) 0xA1};
        // The writes come from a worker thread; join and then idle let the main looper deliver
        // their callbacks, which offMain checks.
        Thread timer = new Thread(() -> {
            ble.writeBuffer(at, writeCallback("at"));
            ble.writeBuffer(poll, writeCallback("poll"));
        });
        timer.start();
        timer.join();
        idle(100);

        ByteArrayOutputStream air = new ByteArrayOutputStream();
        for (byte[] w : sgj.getWrites()) {
            assertTrue(w.length <= 20);
            air.write(w);
        }
        assertEquals(3, sgj.getWrites().size());
        assertEquals(20, sgj.getWrites().get(0).length);
        assertArrayEquals(concat(at, poll), air.toByteArray());
        assertEquals(2, sgj.getFrames().size());
        assertEquals(List.of("at written", "poll written"), starting("at w", "poll w"));
        String joined = "CWJAP=1," + sgj.getWifiMac();
        assertEquals("home", sgj.getJoinedWifi());
        assertEquals(1, count("first:" + joined));
        assertEquals(1, count("second:" + joined));
        assertEquals(0, count("replaced:" + joined));
        // Each listener gets one status reply, whose first byte 0x55 reads as "U".
        assertEquals(2, starting("first:U", "second:U").size());

        // Once the second listener is removed, only "first" hears the next poll: its count of "U"
        // events goes to 2 while the second's stays at 1.
        ble.unregistReciveListener("SpyHomeActivity");
        ble.writeBuffer(poll, writeCallback("poll"));
        idle(100);
        assertEquals(2, starting("first:U").size());
        assertEquals(1, starting("second:U").size());

        // The connected flag clears at once, and a write after closing fails with state -1.
        ble.closeBleConn();
        assertFalse(Constant.IS_BLUETOOTH_CONNECTED);
        ble.writeBuffer(poll, writeCallback("late"));
        idle(100);
        assertEquals(1, count("late failed -1"));
        assertFalse(sgj.isConnected());
        assertFalse("a callback ran off the main thread", offMain);
    }

    @Test
    public void connectToADeviceThatIsOffFails() {
        MirrorStandIn mirror = new MirrorStandIn();
        mirror.switchOff();
        ble.connect(0, mirror.getAddress(), new ConnectCallback() {
            @Override
            public void onConnSuccess() {
                seen("connected");
            }

            @Override
            public void onConnFailed() {
                seen("failed");
            }
        });
        // No callback within 9 s, then exactly one "failed" by 11 s, so the connect attempt gives
        // up in between.
        idle(9000);
        assertTrue(log.isEmpty());
        idle(2000);
        assertEquals(List.of("failed"), log);
        assertFalse(offMain);
    }

    private void seen(String event) {
        offMain |= Looper.myLooper() != Looper.getMainLooper();
        log.add(event);
    }

    private OnReceiverCallback listener(final String name) {
        // ISO-8859-1 maps each byte to one char, so binary replies keep their bytes as text.
        return value -> seen(name + ":" + new String(value, StandardCharsets.ISO_8859_1));
    }

    private OnWriteCallback writeCallback(final String name) {
        return new OnWriteCallback() {
            @Override
            public void onSuccess() {
                seen(name + " written");
            }

            @Override
            public void onFailed(int state) {
                seen(name + " failed " + state);
            }
        };
    }

    private int count(String event) {
        int n = 0;
        // Counts exact matches only; events that merely begin with the text are not counted.
        for (String e : log) if (e.equals(event)) n++;
        return n;
    }

    /** The events that start with one of the prefixes, in order (status replies start with 55, "U"). */
    private List<String> starting(String... prefixes) {
        List<String> out = new ArrayList<>();
        // Keeps log order; an event matching several prefixes is added once per prefix.
        for (String e : log) for (String p : prefixes) if (e.startsWith(p)) out.add(e);
        return out;
    }

    private static List<String> names(List<BluetoothDevice> devices) {
        List<String> out = new ArrayList<>();
        for (BluetoothDevice d : devices) out.add(d.getName());
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    private static void idle(long ms) {
        // Runs every task that falls due within the next ms of the main looper's clock, delayed
        // ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
