/*
 * Runs RF sessions on a device that is already bound and connected. One test sets mode and gear,
 * heats the device and touches skin, then ends the session from the button. The other lets the
 * device fall silent. Both expect the report screen to open with the number of the record just
 * saved on the server. Between sessions the test waits out the app's real-time limit on ending
 * sessions.
 */
package com.nordevex.aicamera.sgj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.utils.PreventUtils;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** An RF session on a bound device, ended by the user, saved as a record. */
@RunWith(RobolectricTestRunner.class)
public class NursingActivityTest extends SgjTest {

    private NursingActivity session() throws Exception {
        bind();
        return connect(fromHome(), NursingActivity.class);
    }

    /** The app ends at most one session in 6 s (real time): the test waits that out. */
    private static void afterTheLastEnd() throws InterruptedException {
        // lastContentTime holds the wall-clock time of the last end: if it was 2 s ago, the sleep
        // is about 4010 ms; if it is 0 or long past, the sleep is 0.
        long last = ReflectionHelpers.getStaticField(PreventUtils.class, "lastContentTime");
        Thread.sleep(Math.max(0, last + 6010 - System.currentTimeMillis()));
    }

    private String latestRecord() throws Exception {
        // The server's page lists the newest record first, so element 0 is the latest session.
        return post("nlsgj/skincare/querySkincarePage", "{\"userId\":\"" + user.getUserId()
                + "\",\"current\":1,\"size\":10}").getAsJsonObject("data").getAsJsonArray("records").get(0)
                .getAsJsonObject().get("skincareRecordNo").getAsString();
    }

    @Test
    public void modeGearTemperatureAndContactThenTheEndSavesARecord() throws Exception {
        NursingActivity nursing = session();
        // Mode 1 is checked once the device's first state has reached the screen; idle(0) then
        // runs any tasks still queued.
        await(() -> ((RadioButton) nursing.findViewById(R.id.rb_ms1)).isChecked());
        idle(0);
        nursing.findViewById(R.id.rb_ms2).performClick();
        nursing.findViewById(R.id.rb_dw3).performClick();
        // The device must report mode 2 and gear 3 before the temperature is set.
        await(() -> sgj.getMode() == 2 && sgj.getGear() == 3);
        sgj.setTemperature(41.6f);
        sgj.touchSkin(true);
        await(sgj::isRunning);
        View bar = nursing.findViewById(R.id.wd_progress);
        // The device temperature of 41.6 shows as 42 on the progress bar.
        await(() -> (int) ReflectionHelpers.getField(bar, "progress") == 42);
        assertEquals(View.VISIBLE, nursing.findViewById(R.id.btn_bf).getVisibility());
        idle(3000);
        afterTheLastEnd();
        // Skin contact ends before the end button is pressed.
        sgj.touchSkin(false);
        nursing.findViewById(R.id.btn_bf).performClick();
        // The dialog's cancel button is pressed, and the report screen must follow.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_cancel).performClick();
        // The screen is waited for in 100 ms looper steps.
        NursingReportActivity report = awaitScreen(nursing, NursingReportActivity.class, 100);
        assertFalse(sgj.isRunning());
        JsonObject record = post("nlsgj/skincare/querySkincarePage", "{\"userId\":\"" + user.getUserId()
                + "\",\"current\":1,\"size\":10}").getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals(report.getIntent().getStringExtra("skincareRecordNo"), record.get("skincareRecordNo").getAsString());
        // The saved record has a positive length, since the session ran for more than 3 s.
        assertTrue(record.get("skincareSeconds").getAsInt() > 0);
    }

    @Test
    public void aDeviceThatFallsSilentEndsTheSessionWithItsReport() throws Exception {
        NursingActivity nursing = session();
        sgj.touchSkin(true);
        await(sgj::isRunning);
        idle(2000);
        afterTheLastEnd();
        // Silence is waited out on both clocks: 4.1 s of wall time, then 4.6 s of looper time.
        sgj.goSilent(true);
        Thread.sleep(4100);
        idle(4600);
        NursingReportActivity report = awaitScreen(nursing, NursingReportActivity.class, 100);
        // The report opened by the silence is for the newest record on the server.
        assertEquals(latestRecord(), report.getIntent().getStringExtra("skincareRecordNo"));
    }
}
