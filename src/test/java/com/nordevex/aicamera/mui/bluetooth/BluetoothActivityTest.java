/*
 * Tests the mirror's bluetooth pairing screen with MirrorStandIn devices created before the screen
 * scans. One mirror is connected and started by itself with a success dialog and a voice clip;
 * with two, both are listed and only the tapped one connects; with none, a not-found state appears
 * whose retry finds a mirror switched on later. A mirror that stops answering is reported, clears
 * IS_BLUETOOTH_CONNECTED and closes the screen, and the two troubleshooting screens must open the
 * bluetooth and location settings.
 */
package com.nordevex.aicamera.mui.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.cfj.activity.MirrorFlow;
import com.nordevex.aicamera.network.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stub.devices.MirrorStandIn;

/** Pairing the mirror: one connects by itself, several are offered in a list, none offers a retry; a silent one is noticed. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothActivityTest extends MirrorFlow {

    /**
     * True when the view is visible.
     */
    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /**
     * Text of the TextView with the given id under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void oneMirrorConnectsByItselfAndIsStarted() throws Exception {
        // Created before the screen opens, so the scan finds a single mirror, named SGAI.
        MirrorStandIn mirror = new MirrorStandIn();
        BluetoothActivity ble = connect(hub("13900000021"));
        assertTrue(mirror.isConnected());
        assertTrue(Constant.IS_BLUETOOTH_CONNECTED);
        assertTrue(mirror.isStarted());
        assertEquals("SGAI", text(ble.getWindow().getDecorView(), R.id.ble_name));
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        assertEquals("SGAI", text(success.getWindow().getDecorView(), R.id.device_name));
        assertTrue(played().contains(R.raw.shoujibeizhizhijia));
    }

    @Test
    public void severalMirrorsAreListedAndThePickedOneConnects() throws Exception {
        // Two mirrors with distinct names and addresses make the screen offer a choice instead of
        // connecting.
        MirrorStandIn first = new MirrorStandIn("SGAI-01", "5A:47:41:49:00:01");
        MirrorStandIn second = new MirrorStandIn("SGAI-02", "5A:47:41:49:00:02");
        BluetoothActivity ble = connect(hub("13900000022"));
        assertFalse(first.isConnected() || second.isConnected());
        assertEquals("请选择设备编号", text(ble.getWindow().getDecorView(), R.id.tv_search));
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rows = list.findViewById(R.id.rv_ble_province);
        // Measuring and laying out the list makes it create its row views, without which
        // findViewHolderForAdapterPosition finds nothing.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Position 1 is the second mirror.
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("SGAI-02", text(row, R.id.item_blue_name));
        tap(row);
        // One second for the chosen connection to finish and the list to close.
        pass(1000);
        assertTrue(second.isConnected());
        assertFalse(first.isConnected());
        assertFalse(list.isShowing());
    }

    @Test
    public void noMirrorOffersARetryThatFindsItOnceItIsOn() throws Exception {
        // No mirror exists, so the scan ends with nothing found.
        BluetoothActivity ble = connect(hub("13900000023"));
        assertEquals("未搜索到设备", text(ble.getWindow().getDecorView(), R.id.tv_search));
        assertTrue(shown(ble.findViewById(R.id.btn_commit)) && shown(ble.findViewById(R.id.ll_blueunopen)));
        tap(ble.findViewById(R.id.tv_cjwt));
        assertEquals(WentiActivity.class, open(WentiActivity.class).getClass());
        // Created only after the failure, so just the retry can find it.
        MirrorStandIn mirror = new MirrorStandIn();
        tap(ble.findViewById(R.id.btn_commit));
        // Six seconds cover the rescan and the connection.
        pass(6000);
        assertTrue(mirror.isConnected());
    }

    @Test
    public void aSilentMirrorIsReportedAndTheConnectionFlagCleared() throws Exception {
        MirrorStandIn mirror = new MirrorStandIn();
        BluetoothActivity ble = connect(hub("13900000024"));
        assertTrue(Constant.IS_BLUETOOTH_CONNECTED);
        // A mirror that answers keeps the connection flag set across five seconds.
        pass(5000);
        assertTrue(Constant.IS_BLUETOOTH_CONNECTED);
        // Once it goes silent, five more seconds are enough for the screen to notice and report
        // it.
        mirror.goSilent(true);
        pass(5000);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("当前设备断开连接，即将回到首页", text(notice.getWindow().getDecorView(), R.id.tv_message_message));
        assertFalse(Constant.IS_BLUETOOTH_CONNECTED);
        tap(notice.findViewById(R.id.ll_message_confirm));
        // Confirming the notice closes the pairing screen.
        assertTrue(ble.isFinishing());
    }

    @Test
    public void theTroubleshootingScreensOpenTheBluetoothAndLocationSettings() {
        // Both troubleshooting screens share the row ids: wt1 opens the bluetooth settings and wt4
        // the location settings.
        for (Class<? extends android.app.Activity> type : Arrays.asList(WentiActivity.class, WentiSpyActivity.class)) {
            android.app.Activity screen = Robolectric.buildActivity(type).setup().get();
            tap(screen.findViewById(R.id.wt1));
            assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getAction());
            tap(screen.findViewById(R.id.wt4));
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getAction());
        }
    }
}
