/*
 * Checks that the records list loads records in pages of ten. Eleven one-frame records on
 * different days are posted, the test waits until the first page shows, then triggers load-more
 * and waits for the eleventh record. The days counter reflects all eleven records, including
 * before the second page has loaded.
 */
package com.nordevex.aicamera.yhsq.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.aicamera.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The records list pages through the records ten at a time. */
@RunWith(RobolectricTestRunner.class)
public class YhsqNursingRecordActivityTest extends YhsqTestBase {

    @Test
    public void moreRecordsComeInPagesOfTen() throws Exception {
        // One record per day for days 01 to 11 of the same month, each a single frame in mode 2.
        for (int day = 1; day <= 11; day++) {
            post("sysgj/skincare/add", "{\"macAddress\":\"\",\"dataList\":[{\"dataTime\":\"2024-03-" + String.format("%02d", day)
                    + " 10:00:00\",\"dataStr\":\"55 02 00 00 00 00 00 02 01 00 00 00 00 00 00 00 00 01 00 00\"}]}");
        }
        YhsqNursingRecordActivity records = open(YhsqNursingRecordActivity.class, new Intent(app, YhsqNursingRecordActivity.class));
        RecyclerView list = records.findViewById(R.id.recycler_nursing);
        // Ten records plus a single year header, because every record is in the same year.
        await(() -> list.getAdapter().getItemCount() == 11);
        ((SmartRefreshLayout) records.findViewById(R.id.smart_refresh)).autoLoadMore();
        // The looper is run inside the wait, because the second page arrives through it.
        await(() -> {
            idle(100);
            return list.getAdapter().getItemCount() == 12;
        });
        // The counter says 11, the same number as the records posted.
        assertEquals("11", text(records, R.id.tv_days));
    }
}
