package com.nordevex.aicamera.mui.bluetooth;

import static org.junit.Assert.assertTrue;

import com.nordevex.aicamera.sgj.activity.ContentWifiActivity;
import com.nordevex.aicamera.sgj.activity.SgjTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: from the device card the app finds the sgj device and connects to it. */
@RunWith(RobolectricTestRunner.class)
public class SgjBluetoothActivityTest extends SgjTest {

    @Test
    public void cardConnectsAndANewDeviceGoesToWifiSetUp() throws Exception {
        SgjBluetoothActivity ble = fromHome();
        connect(ble, ContentWifiActivity.class);
        assertTrue(sgj.isConnected());
    }
}
