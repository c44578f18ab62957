/*
 * Covers the device home and what hangs off it. The first test skips the guide, then goes through
 * the tutorial, the records, and the Wi-Fi help page. The second test binds and connects the
 * simulated device, then has it stop answering, and checks that the connection flag drops.
 */
package com.nordevex.aicamera.sgj.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.bluetooth.SgjBluetoothActivity;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device home with its tutorial and records, the guide, the Wi-Fi help. */
@RunWith(RobolectricTestRunner.class)
public class SpyHomeActivityTest extends SgjTest {

    @Test
    public void guideSkippedThenHomeTutorialAndRecords() throws Exception {
        SpyGuideActivity guide = open(SpyGuideActivity.class);
        ((CheckBox) guide.findViewById(R.id.cb_show_Guide)).setChecked(true);
        // The skip box is checked before OK, which should persist the NlsgjGuideSkip flag that the
        // home screen waits for at 114.
        tap(guide, R.id.tv_ok);
        awaitScreen(guide, SgjBluetoothActivity.class, 50);

        SpyHomeActivity home = open(SpyHomeActivity.class);
        await(() -> SPUtils.getBoolean("NlsgjGuideSkip", false));
        tap(home, R.id.frm_jiaocheng);
        ExplainSpyActivity explain = go(home, ExplainSpyActivity.class);
        tap(explain, R.id.tv_cyc);
        awaitScreen(explain, EmptySkinSensitiveActivity.class, 0);
        tap(home, R.id.ll_jl);
        go(home, NursingRecordActivity.class);
        assertTrue(shown(open(WentiSpyWifiActivity.class)).contains("2.4GHz"));
    }

    @Test
    public void aSilentDeviceCountsAsDisconnected() throws Exception {
        bind();
        close(connect(fromHome(), NursingActivity.class));
        open(SpyHomeActivity.class);
        // Idles until the device has received more than 3 frames, so the home screen is known to
        // be talking to it.
        await(() -> {
            idle(200);
            return sgj.getFrames().size() > 3;
        });
        assertTrue(Constant.IS_BLUETOOTH_CONNECTED);
        sgj.goSilent(true);
        // The real sleep lets wall-clock time pass and the idle moves the looper on, so both
        // timers see the device go quiet.
        Thread.sleep(4100);
        idle(5000);
        assertFalse(Constant.IS_BLUETOOTH_CONNECTED);
    }
}
