/*
 * Opens the records screen from the "记录" badge on the home screen's device card and checks the
 * totals and list rows against records uploaded to the server. It also checks that a row opens its
 * report, and that with no records the empty view starts a new session.
 */
package com.nordevex.aicamera.sgj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.activity.HomeActivity;
import com.nordevex.aicamera.mui.bluetooth.SgjBluetoothActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The records list from the device card's "记录" badge: totals, rows by year and month, a row opens its report. */
@RunWith(RobolectricTestRunner.class)
public class NursingRecordActivityTest extends SgjTest {

    private NursingRecordActivity records() {
        HomeActivity home = open(HomeActivity.class);
        View badge = sgjCard(home).findViewById(R.id.tv_bd);
        // The badge must read "记录" here; this is the entry point under test.
        assertEquals("记录", ((TextView) badge).getText().toString());
        badge.performClick();
        NursingRecordActivity records = go(home, NursingRecordActivity.class);
        // The day count is filled once the totals have loaded.
        await(() -> !text(records, R.id.tv_day_count).isEmpty());
        idle(100);
        return records;
    }

    @Test
    public void totalsAndRowsAndARowOpensItsReport() throws Exception {
        // The two records total 90 + 150 = 240 s, shown as "4" minutes; both are made today, so
        // the day count is "1".
        record(1, 2, 90);
        String latest = record(2, 1, 150);
        NursingRecordActivity records = records();
        assertEquals("1", text(records, R.id.tv_day_count));
        assertEquals("4", text(records, R.id.tv_skincare_seconds));
        RecyclerView list = records.findViewById(R.id.recycler_nursing);
        // There are 3 items: a year header, then the two records.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("历史报告 " + java.time.LocalDate.now().getYear(), ((TextView) list.getChildAt(0).findViewById(R.id.tv_head)).getText().toString());
        list.getChildAt(0).performClick();
        idle(200);
        // Clicking the year header starts no screen.
        assertNull("the year's header opens no report", shadowOf(records).peekNextStartedActivity());
        View first = list.getChildAt(1);
        // Only the first row of a month shows the month title; the second row, from the same
        // month, hides it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.tv_title).getVisibility());
        // The newest record, 150 s, is listed first and shows as "2.5分钟".
        assertEquals("2.5分钟", ((TextView) first.findViewById(R.id.item_time_size)).getText().toString());
        first.performClick();
        assertEquals(latest, go(records, NursingReportActivity.class).getIntent().getStringExtra("skincareRecordNo"));
    }

    @Test
    public void withoutRecordsTheEmptyViewStartsASession() {
        NursingRecordActivity records = records();
        assertEquals("0", text(records, R.id.tv_day_count));
        records.findViewById(R.id.tv_start_nursing).performClick();
        idle(200);
        // The empty view's button leads to the BLE connect screen.
        go(records, SgjBluetoothActivity.class);
    }
}
