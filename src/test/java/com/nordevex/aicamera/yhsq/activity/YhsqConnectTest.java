/*
 * Tests how the program reaches a connected yhsq device. From the records screen, the start button
 * leads to the guide for the first three presses and then straight to the Bluetooth screen; if
 * location is off, a dialog sends the user to the system settings. On the Bluetooth screen, the
 * device from YhsqTestBase is made to lack its massage head, to be switched off, or to have a
 * second device nearby. idle() then runs the looper clock forward so that scans, polls and
 * timeouts happen. The inherited open() tracks every screen, so closeScreens can end them all
 * after the test.
 */
package com.nordevex.aicamera.yhsq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.aicamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.devices.YhsqStandIn;

/** The way in (GoYhsqUtil) and the connect screen's rules: guide, location, massage head, choice, retry. */
@RunWith(RobolectricTestRunner.class)
public class YhsqConnectTest extends YhsqTestBase {

    /**
     * Opened through the base's open(), so the screen is destroyed when the test ends.
     */
    private YhsqNursingRecordActivity records() {
        return open(YhsqNursingRecordActivity.class, new Intent(app, YhsqNursingRecordActivity.class));
    }

    @Test
    public void theGuideShowsTheFirstThreeTimesOnly() {
        YhsqNursingRecordActivity records = records();
        for (int i = 0; i < 3; i++) {
            records.findViewById(R.id.tv_start_nursing).performClick();
            // open(records, …) checks which screen was started and also takes its intent off the
            // queue, so each later press is judged only by what it started.
            open(records, YhsqGuideActivity.class);
        }
        // The fourth press skips the guide.
        records.findViewById(R.id.tv_start_nursing).performClick();
        assertEquals(YhsqBluetoothActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheLocationServiceOffTheWayInAsksToTurnItOn() {
        // Turns off the GPS provider that phone() turned on, only for this test.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        YhsqNursingRecordActivity records = records();
        records.findViewById(R.id.tv_start_nursing).performClick();
        assertEquals("请开启定位服务", dialogText(R.id.tv_message_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_message_confirm).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(records).getNextStartedActivity().getAction());
        // The confirm button started just one screen, so the queue is now empty.
        assertNull(shadowOf(records).getNextStartedActivity());
    }

    @Test
    public void theNursingScreenWaitsForTheMassageHead() {
        device.fitHead(false);
        YhsqBluetoothActivity ble = open(YhsqBluetoothActivity.class, new Intent(app, YhsqBluetoothActivity.class));
        // 6500 ms of looper time: the same wait connect() allows for a scan and connection.
        idle(6500);
        // Two polls answered without the head fitted, then a little more time to handle them; the
        // screen must still not move on.
        await(() -> device.getSent().size() >= 2);
        idle(100);
        // peek leaves the intent in the queue, so open(ble, …) can still take it later.
        assertNull(shadowOf(ble).peekNextStartedActivity());
        device.fitHead(true);
        await(() -> shadowOf(ble).peekNextStartedActivity() != null);
        open(ble, YhsqNursingActivity.class);
    }

    @Test
    public void closedWhileNoDeviceIsNearbyTheScreenStopsScanning() {
        device.switchOff();
        YhsqBluetoothActivity ble = open(YhsqBluetoothActivity.class, new Intent(app, YhsqBluetoothActivity.class));
        idle(6500);
        // The screen is closed during the scan, before any device has answered.
        ble.findViewById(R.id.img_close).performClick();
        closeScreens();
        // The device is switched on only after the screen is destroyed, and then given 10 s; if
        // scanning had gone on, the screen would connect to it.
        idle(3000);
        device.switchOn();
        idle(10000);
        assertFalse(device.isConnected());
    }

    @Test
    public void twoDevicesAreOfferedToChooseFrom() {
        // Building a second device is enough for the scan to find both; this one is listed at
        // position 1.
        YhsqStandIn second = new YhsqStandIn("SGSY-2", "5A:47:53:59:00:02");
        YhsqBluetoothActivity ble = open(YhsqBluetoothActivity.class, new Intent(app, YhsqBluetoothActivity.class));
        idle(6500);
        // The choice is shown in a dialog once the scan has found more than one device.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_ble_province);
        idle(100);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping position 1 must connect only the second device and leave the first device
        // untouched.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(500);
        assertTrue(second.isConnected());
        assertFalse(device.isConnected());
        await(() -> shadowOf(ble).peekNextStartedActivity() != null);
        open(ble, YhsqNursingActivity.class);
    }

    @Test
    public void aFailedConnectionOffersARetry() {
        YhsqBluetoothActivity ble = open(YhsqBluetoothActivity.class, new Intent(app, YhsqBluetoothActivity.class));
        // Enough time to begin connecting, then the device disappears, and 14 s more lets the
        // attempt fail and show the retry dialog.
        idle(3000);
        device.switchOff();
        idle(14000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        device.switchOn();
        // btn_commit starts the attempt again, and now the device is switched on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        idle(6500);
        assertTrue(device.isConnected());
        await(() -> shadowOf(ble).peekNextStartedActivity() != null);
        open(ble, YhsqNursingActivity.class);
    }
}
