/*
 * Tests the intensity levels: they are read on the levels screen, changed on the settings screen
 * over the device connection, and then read back. `seting()` opens the levels screen and keeps it
 * in `level`, starts editing, connects the simulated device, and waits for the instrument
 * configuration to be stored. One test confirms the new levels, checks the command frames the
 * device received, and checks that the levels screen picks up the change when resumed. The other
 * test silences the device and expects a failure message, with the server's level left as it was.
 */
package com.nordevex.aicamera.sgj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.bluetooth.SgjBluetoothActivity;
import com.nordevex.aicamera.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The intensity levels, read from the device home's menu, set on the device and read back. */
@RunWith(RobolectricTestRunner.class)
public class SpyLevelActivityTest extends SgjTest {

    /** The level tile that is shown as chosen (black text) in a row. */
    private static String chosen(SpyLevelActivity level, int... tiles) {
        // Returns the first tile, in the order given, whose text color is black. Both the platform
        // black and the app's black resource are accepted. An empty string means no tile is chosen
        // yet, which `seting()` uses to wait for loading.
        for (int id : tiles) {
            TextView t = level.findViewById(id);
            if (t.getCurrentTextColor() == Color.BLACK || t.getCurrentTextColor() == level.getColor(R.color.black)) return t.getText().toString();
        }
        return "";
    }

    private static String dw(SpyLevelActivity level) {
        return chosen(level, R.id.tv_dw_qiang, R.id.tv_dw_zhong, R.id.tv_dw_ruo);
    }

    private static String jz(SpyLevelActivity level) {
        return chosen(level, R.id.tv_jz_qiang, R.id.tv_jz_zhong, R.id.tv_jz_ruo);
    }

    /**
     * Kept in a field so the tests can read the levels screen again after the settings screen has
     * finished.
     */
    private SpyLevelActivity level;

    /** Device home → menu → the levels → 修改等级 → the device connects → the level settings. */
    private SpyLevelSetingActivity seting() throws Exception {
        SpyHomeActivity home = open(SpyHomeActivity.class);
        menu(home, R.id.tv_menu_level);
        level = go(home, SpyLevelActivity.class);
        await(() -> !dw(level).isEmpty());
        tap(level, R.id.sl_commit);
        SpyLevelSetingActivity seting = connect(go(level, SgjBluetoothActivity.class), SpyLevelSetingActivity.class);
        // The stored instrument configuration is what shows the connection has completed and the
        // settings can be sent.
        await(() -> !SPUtils.getNlsgjInstrumentConfig().isEmpty());
        return seting;
    }

    @Test
    public void setOnTheDeviceAndReadBack() throws Exception {
        SpyLevelSetingActivity seting = seting();
        // Both levels start at 中 (medium).
        assertEquals("中", dw(level));
        assertEquals("中", jz(level));
        seting.findViewById(R.id.rb_dw_ruo).performClick();
        seting.findViewById(R.id.rb_jz_qiang).performClick();
        // The tightening caption only appears once a tightening level has been picked.
        assertEquals(View.VISIBLE, seting.findViewById(R.id.tv_jz_text).getVisibility());
        tap(seting, R.id.sl_commit);
        // Saving asks for confirmation, so the dialog's confirm button has to be pressed before
        // anything is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_message_confirm).performClick();
        await(() -> {
            idle(100);
            return seting.isFinishing();
        });
        assertTrue(ShadowToast.getTextOfLatestToast().contains("淡纹抗衰弱，紧致嫩肤强"));
        // Weak wrinkle care is expected as template 1 with intensity 1, and strong tightening as
        // template 2 with intensity 3. Each one is sent exactly once.
        assertEquals(1, sent(0x01, 0x01));
        assertEquals(1, sent(0x02, 0x03));

        // Resuming makes the levels screen reload, so it shows the saved values.
        resume(level);
        await(() -> dw(level).equals("弱"));
        assertEquals("强", jz(level));
    }

    @Test
    public void aDeviceThatDoesNotAcknowledgeFailsTheSetting() throws Exception {
        SpyLevelSetingActivity seting = seting();
        sgj.goSilent(true);
        seting.findViewById(R.id.rb_dw_ruo).performClick();
        tap(seting, R.id.sl_commit);
        // After 4100 ms without an acknowledgment from the device, the setting fails.
        idle(4100);
        assertEquals("设置失败，请重试！", ShadowToast.getTextOfLatestToast());
        // The failed setting never reaches the server, so the first level there is still "normal".
        assertEquals("normal", post("nlsgj/level/list", "{\"bluetoothName\":\"SGNL\"}").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("intensity").getAsString());
    }

    /** How often the device got the level command FE 01 02 template intensity. */
    private int sent(int template, int intensity) {
        // Counts the frames with 0xFE in byte 0, 2 in byte 2, and the given template and intensity
        // in bytes 3 and 4. Byte 1 is not compared.
        int n = 0;
        for (byte[] f : sgj.getFrames()) if (f[0] == (byte) 0xFE && f[2] == 2 && f[3] == template && f[4] == intensity) n++;
        return n;
    }
}
