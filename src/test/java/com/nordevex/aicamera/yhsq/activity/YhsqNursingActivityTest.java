/*
 * Tests the nursing screen's rules once connect() has reached it. Between steps, the tests wait
 * for the device to answer another poll with nextFrame(), so that the screen has taken in the
 * latest state before a gear press, a mode tap or an end. press() sends real touch events, so the
 * screen's clickable state decides what a press does. commands() keeps only the control frames the
 * device received, and polls are left out. The sessions end by the user confirming, by the link
 * dropping, by the last mode running out, or fail to end because the server refuses the record.
 */
package com.nordevex.aicamera.yhsq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The session's rules: gear presses, the massage head, the guide on a tapped mode, how a session ends. */
@RunWith(RobolectricTestRunner.class)
public class YhsqNursingActivityTest extends YhsqTestBase {

    @Test
    public void onePressOfAGearButtonSendsOneGearCommand() {
        YhsqNursingActivity nursing = connect();
        // Waits for one answered poll first, so the screen knows the head is fitted before the
        // press.
        nextFrame();
        press(nursing.findViewById(R.id.rb_dw2));
        nextFrame();
        // Down, move and up together must give exactly one command, not one for each event.
        assertEquals(List.of("fe 02 01 00 02 00 00 00 00 00 cd 7f"), commands());
        assertEquals(2, device.getGear());
        assertTrue(((RadioButton) nursing.findViewById(R.id.rb_dw2)).isChecked());
    }

    @Test
    public void withoutTheMassageHeadAGearPressAsksToFitIt() {
        YhsqNursingActivity nursing = connect();
        device.fitHead(false);
        nextFrame();
        RadioButton gear = nursing.findViewById(R.id.rb_dw3);
        // Once a frame without the head has been read, the gear buttons are no longer clickable.
        assertFalse(gear.isClickable());
        int dialogs = ShadowDialog.getShownDialogs().size();
        press(gear);
        idle(100);
        // Exactly one new dialog, even though the press is three touch events.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertShown("请安装按摩头，长按仪器开关机键");
        // No control frame reached the device.
        assertTrue(commands().isEmpty());
    }

    @Test
    public void aTappedModeShowsTheGuideFromTheModeRunning() {
        YhsqNursingActivity nursing = connect();
        device.setMode(1);
        nextFrame();
        nursing.findViewById(R.id.ll_ems).performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        // The tapped layout opens the guide at the step for mode 1, the mode running.
        assertEquals("01 取下离子按摩头", dialogText(R.id.tv_step_title));
        guide.findViewById(R.id.img_close).performClick();
        assertFalse(guide.isShowing());
        nursing.findViewById(R.id.ll_dc).performClick();
        // Tapping another mode shows the same dialog object again; no new dialog is created.
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLostDeviceEndsTheSessionWithAReport() {
        YhsqNursingActivity nursing = connect();
        device.setMode(1);
        nextFrame();
        nextFrame();
        // The link is dropped after two frames, so the session has recorded some time in mode 1.
        device.dropLink();
        long lost = System.currentTimeMillis();
        // Waits more than 4.1 s of wall-clock time, which the looper's idle does not advance, and
        // then 5 s of looper time for the message to appear.
        await(() -> System.currentTimeMillis() - lost > 4100);
        idle(5000);
        assertShown("当前设备断开连接，即将生成护理报告");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_message_confirm).performClick();
        awaitStart(nursing);
        YhsqNursingReportActivity report = open(nursing, YhsqNursingReportActivity.class);
        await(() -> text(report, R.id.tv_zj).endsWith("秒"));
        assertTrue(((RadioButton) report.findViewById(R.id.rb_ms1)).isChecked());
    }

    @Test
    public void afterOemsTheSessionEndsByItself() {
        YhsqNursingActivity nursing = connect();
        device.setMode(4);
        nextFrame();
        nextFrame();
        // 300_000 ms is five minutes of looper time with mode 4 running.
        idle(300_000);
        // The screen has told the device to end mode 4 on its own.
        assertTrue(commands().contains("fe 02 01 00 00 02 00 00 00 00 b5 5d"));
        awaitStart(nursing);
        YhsqNursingReportActivity report = open(nursing, YhsqNursingReportActivity.class);
        await(() -> text(report, R.id.tv_zj).endsWith("秒"));
        assertTrue(((RadioButton) report.findViewById(R.id.rb_ms4)).isChecked());
        // Only mode 4 ran in this session.
        assertFalse(((RadioButton) report.findViewById(R.id.rb_ms1)).isChecked());
    }

    @Test
    public void aRecordTheServerRefusesKeepsTheScreenForAnotherTry() {
        YhsqNursingActivity nursing = connect();
        device.setMode(2);
        nextFrame();
        nextFrame();
        String token = SPUtils.getString("Token", "");
        // With an invalid token the server refuses the record, and the screen must keep the
        // session open.
        SPUtils.putToken("expired");
        end(nursing);
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        idle(2000);
        assertFalse(nursing.isFinishing());
        // The end dialog has closed, yet the screen is still open, so the user can end the session
        // again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With the real token back, the same end steps now save the record and open the report.
        SPUtils.putToken(token);
        end(nursing);
        awaitStart(nursing);
        open(nursing, YhsqNursingReportActivity.class);
    }

    private static void end(YhsqNursingActivity nursing) {
        nursing.findViewById(R.id.btn_bf).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_cancel).performClick();
    }

    /** A finger on the view and off again, with a little movement, as a tap on the phone is. */
    private static void press(android.view.View view) {
        // Sends the events to the view instead of calling performClick, so the touch path,
        // including the clickable check, is exercised. A movement to the same point sits between
        // down and up.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
        }
    }

    /** The control frames (not polls) that reached the device. */
    private List<String> commands() {
        List<String> out = new ArrayList<>();
        // Only frames whose third byte is 1 are kept; polls have 0 there.
        for (byte[] f : device.getFrames()) if (f[2] == 1) out.add(YhsqJobsTest.hex(f));
        return out;
    }
}
