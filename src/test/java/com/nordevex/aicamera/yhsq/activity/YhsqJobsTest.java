/*
 * Runs each yhsq job the way a user reaches it. The first job connects from the empty records list
 * through the guide. The second follows a nursing session as the device changes mode, and checks
 * the mode guide, the end of the session and the saved report. The third loads records saved
 * through the backend into the records list and the weekly report. save() builds a record as one
 * device frame per second per mode, so the expected durations follow directly from its arguments.
 * row(), background() and hex() read the list rows, a view's background resource and frame bytes
 * for the assertions. hex() is also used by YhsqNursingActivityTest.
 */
package com.nordevex.aicamera.yhsq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.aicamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The yhsq jobs, each from the screen the program reaches it from. */
@RunWith(RobolectricTestRunner.class)
public class YhsqJobsTest extends YhsqTestBase {

    @Test
    public void connectTheDeviceFromTheEmptyRecordsList() {
        YhsqNursingRecordActivity records = open(YhsqNursingRecordActivity.class, new Intent(app, YhsqNursingRecordActivity.class));
        records.findViewById(R.id.tv_start_nursing).performClick();
        YhsqGuideActivity guide = open(records, YhsqGuideActivity.class);
        guide.findViewById(R.id.tv_next).performClick();
        // The guide ends itself when it opens the Bluetooth screen.
        YhsqBluetoothActivity ble = open(guide, YhsqBluetoothActivity.class);
        assertTrue(guide.isFinishing());
        idle(6500);
        assertTrue(device.isConnected());
        await(() -> shadowOf(ble).peekNextStartedActivity() != null);
        open(ble, YhsqNursingActivity.class);
        assertTrue(ble.isFinishing());
        // The first frame sent is a poll: its third byte is 00, and the control frames that
        // commands() keeps have 01 there. Like every frame, it ends with its CRC, low byte first.
        assertEquals("fe 02 00 00 00 00 00 00 00 00 0d 51", hex(device.getFrames().get(0)));
    }

    @Test
    public void sessionFollowsTheDeviceWithTheModeGuideAndSavesARecord() {
        YhsqNursingActivity nursing = connect();
        device.setMode(1);
        // The DC label turns to the highlight colour once a frame reports mode 1.
        await(() -> ((TextView) nursing.findViewById(R.id.tv_dc)).getCurrentTextColor() == nursing.getColor(R.color.color48C8D0));
        idle(180_000);
        // DC's 3 minutes are over: the device is told to end the mode and the guide to DM shows
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // The guide opens at its first step and moves on by itself after 8 s.
        assertEquals("01 取下活肽深澈焕颜棉片", dialogText(R.id.tv_step_title));
        idle(8000);
        assertEquals("02 敷活肽深透细肤面膜", dialogText(R.id.tv_step_title));
        assertEquals(0, device.getMode());
        device.setMode(2);
        // When the device reports mode 2, the screen shows DM and closes the guide.
        await(() -> "DM".equals(text(nursing, R.id.tv_ms)));
        assertFalse(guide.isShowing());
        int sent = device.getSent().size();
        // Waits for one more poll before ending, so the session has seen mode 2 running.
        await(() -> device.getSent().size() > sent);
        nursing.findViewById(R.id.btn_bf).performClick();
        assertShown("结束本次护理");
        // The end is confirmed with the tv_message_cancel view, just as end() does in
        // YhsqNursingActivityTest.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_cancel).performClick();
        awaitStart(nursing);
        YhsqNursingReportActivity report = open(nursing, YhsqNursingReportActivity.class);
        // The report fills in its total asynchronously, so the test waits for its time text.
        await(() -> text(report, R.id.tv_zj).endsWith("秒"));
        assertTrue(((RadioButton) report.findViewById(R.id.rb_ms1)).isChecked());
        assertTrue(((RadioButton) report.findViewById(R.id.rb_ms2)).isChecked());
        assertFalse(((RadioButton) report.findViewById(R.id.rb_ms3)).isChecked());
        // A mode that never ran shows a dash placeholder instead of a time.
        assertEquals("— —", text(report, R.id.tv_ms3).trim());
    }

    @Test
    public void recordsListAndTheWeekReport() throws Exception {
        // Three records. One is a single frame in mode 4, and one is 2 frames in mode 1. The last
        // is 60 frames in mode 1 plus 30 in mode 3, so 90 s, which is listed as 1.5 minutes.
        save("2023-12-30 08:00:00", 4, 1);
        save("2024-05-06 09:00:00", 1, 2);
        save("2024-05-08 20:00:00", 1, 60, 3, 30);
        YhsqNursingRecordActivity records = open(YhsqNursingRecordActivity.class, new Intent(app, YhsqNursingRecordActivity.class));
        RecyclerView list = records.findViewById(R.id.recycler_nursing);
        // Five rows: the three records plus a header for each of the two years. Three distinct
        // days are counted.
        await(() -> list.getAdapter().getItemCount() == 5 && "3".equals(text(records, R.id.tv_days)));
        // 1 + 2 + 90 = 93 s in all, about 0.026 hours, which is shown to two places as 0.03.
        assertEquals("0.03", text(records, R.id.tv_hours));
        idle(100);
        assertEquals("历史报告 2024", row(list, 0, R.id.tv_head));
        assertEquals("5月", row(list, 1, R.id.tv_title));
        assertEquals("8日", row(list, 1, R.id.item_ri));
        assertEquals("1.5分钟", row(list, 1, R.id.item_time_size));
        // Row 2 is in the same month as row 1, so its month title is hidden.
        assertFalse(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_title).isShown());
        // Scrolling first binds the later rows, because row() can only read positions that have a
        // view holder.
        list.scrollToPosition(4);
        idle(100);
        assertEquals("历史报告 2023", row(list, 3, R.id.tv_head));
        list.scrollToPosition(1);
        idle(100);
        // Row 1 is the newest record, the 90-second one, and tapping it opens that record's
        // report.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        YhsqNursingReportActivity report = open(records, YhsqNursingReportActivity.class);
        await(() -> text(report, R.id.tv_zj).endsWith("秒"));
        // 90 s in total is split as 60 s in mode 1 and 30 s in mode 3; mode 2 did not run.
        assertEquals("01分钟30秒", text(report, R.id.tv_zj));
        assertEquals("01分钟00秒", text(report, R.id.tv_ms1));
        assertEquals("00分钟30秒", text(report, R.id.tv_ms3));
        assertEquals("— —", text(report, R.id.tv_ms2).trim());
        // The week strip runs from the 6th to the 12th, so it contains the opened record's day,
        // the 8th.
        assertEquals("6", text(report, R.id.tv_day1));
        assertEquals("12", text(report, R.id.tv_day7));
        // Three backgrounds: bg3 for the 6th, which has another record, bg2 for the 7th, which has
        // none, and bg1 for the 8th, the opened record's day, whose text is also white.
        assertEquals(R.mipmap.calender_bg3, background(report, R.id.ll_week1));
        assertEquals(R.mipmap.calender_bg2, background(report, R.id.ll_week2));
        assertEquals(R.mipmap.calender_bg1, background(report, R.id.ll_week3));
        assertEquals(report.getColor(R.color.white), ((TextView) report.findViewById(R.id.tv_day3)).getCurrentTextColor());
    }

    /** A record on the stand-in made of frames at time: pairs of mode and seconds in that mode. */
    private static void save(String time, int... modeSeconds) throws Exception {
        // Each pair adds its seconds count of entries, all stamped with the same time; the pairs
        // are read two values at a time, so the argument count must be even.
        StringBuilder data = new StringBuilder();
        for (int m = 0; m < modeSeconds.length; m += 2) {
            for (int s = 0; s < modeSeconds[m + 1]; s++) {
                // A comma goes before every entry except the first. The mode is written as a
                // single digit after a fixed 0, so it must be between 0 and 9.
                data.append(data.length() == 0 ? "" : ",").append("{\"dataTime\":\"").append(time)
                        .append("\",\"dataStr\":\"55 02 00 00 00 00 00 0").append(modeSeconds[m])
                        .append(" 01 00 00 00 00 00 00 00 00 01 00 00\"}");
            }
        }
        // All the entries are posted as one record with an empty MAC address.
        post("sysgj/skincare/add", "{\"macAddress\":\"\",\"dataList\":[" + data + "]}");
    }

    private static String row(RecyclerView list, int position, int id) {
        // The position must currently be bound, otherwise findViewHolderForAdapterPosition returns
        // null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static int background(android.app.Activity a, int id) {
        Drawable d = a.findViewById(id).getBackground();
        // Returns the resource id the drawable was created from, so it can be compared with an
        // R.mipmap id.
        return shadowOf(d).getCreatedFromResId();
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        // Gives two lower-case digits per byte, separated by single spaces with none at the end.
        // Formatter turns a negative byte into its unsigned value, so (byte) 0xFE prints as fe.
        for (byte x : b) s.append(s.length() == 0 ? "" : " ").append(String.format("%02x", x));
        return s.toString();
    }
}
