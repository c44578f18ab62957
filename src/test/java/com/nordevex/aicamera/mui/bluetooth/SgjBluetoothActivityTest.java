/*
 * Tests reaching the sgj device from the home device card with SgjTest's helpers: a new device
 * connects and goes to wifi set-up, a switched-off device is not found until it is back on and the
 * user searches again, and a bound device with the level-change flag set opens a session screen
 * instead.
 */
package com.nordevex.aicamera.mui.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.sgj.activity.ContentWifiActivity;
import com.nordevex.aicamera.sgj.activity.NursingActivity;
import com.nordevex.aicamera.sgj.activity.SgjTest;
import com.nordevex.aicamera.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the device card the app finds the sgj device and connects to it. */
@RunWith(RobolectricTestRunner.class)
public class SgjBluetoothActivityTest extends SgjTest {

    @Test
    public void cardConnectsAndANewDeviceGoesToWifiSetUp() throws Exception {
        SgjBluetoothActivity ble = fromHome();
        connect(ble, ContentWifiActivity.class);
        assertTrue(sgj.isConnected());
    }

    @Test
    public void aDeviceThatIsOffIsNotFoundUntilTheUserSearchesAgain() throws Exception {
        sgj.switchOff();
        SgjBluetoothActivity ble = fromHome();
        // Six seconds let the first search end with nothing found.
        idle(6000);
        assertEquals("未搜索到设备", text(ble, R.id.tv_search));
        assertEquals(View.VISIBLE, ble.findViewById(R.id.btn_commit).getVisibility());
        // Back on, the device is found and connected by the search the retry button starts.
        sgj.switchOn();
        tap(ble, R.id.btn_commit);
        connect(ble, ContentWifiActivity.class);
    }

    @Test
    public void theCardAfterALevelChangeStartsASession() throws Exception {
        bind();
        SPUtils.putBoolean("setLeve", true); // left so by an earlier level change
        // With setLeve true, the connection ends on NursingActivity rather than on wifi set-up.
        connect(fromHome(), NursingActivity.class);
    }
}
