/*
 * Checks the care plan shown when the device home has advice. The plan has a weekly view, a
 * monthly view opened through its second tab, and today's task. One survey gives a plan and one
 * recorded session, so the test can check the counts, the title that follows today's template, and
 * that the button leads to connecting. An extremely sensitive survey gives no plan at all.
 */
package com.nordevex.aicamera.sgj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.bluetooth.SgjBluetoothActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plan that the advice gives, today's task and the month's, from the device home. */
@RunWith(RobolectricTestRunner.class)
public class SpyPlanTest extends SgjTest {

    /**
     * With advice on file, the same home button that opens the empty state elsewhere opens the
     * plan instead.
     */
    private SpyPlan plan() throws Exception {
        SpyHomeActivity home = open(SpyHomeActivity.class);
        tap(home, R.id.tv_cyc);
        return awaitScreen(home, SpyPlan.class, 0);
    }

    @Test
    public void weekAndMonthWithTodaysSessionCountedThenTheButtonConnects() throws Exception {
        JsonObject advice = survey("oil", "normal", "level7");
        // This single recorded session is expected to show as one completed OEMS session and no RF
        // sessions.
        record(2, 1, 60);
        SpyPlan plan = plan();
        assertEquals(View.VISIBLE, plan.findViewById(R.id.ll_have_plan).getVisibility());
        assertEquals("/3次", text(plan, R.id.tv_rf_num));
        assertEquals("0", text(plan, R.id.tv_rf_complete_num));
        assertEquals("1", text(plan, R.id.tv_oems_complete_num));
        // Today's template may be JSON null, which is treated as "" and expects the "今日无护理任务" (no
        // task today) title.
        String today = advice.get("todaySkincareTemplate").isJsonNull() ? "" : advice.get("todaySkincareTemplate").getAsString();
        assertEquals(today.equals("DANWEN") ? "淡纹抗衰模式（RF）" : today.equals("JINZHI") ? "紧致嫩肤模式（OEMS）" : "今日无护理任务",
                text(plan, R.id.tv_plan_title));
        // Only a DANWEN day changes the button text to "去完成"; any other template, or none, shows
        // "去护理".
        assertEquals(today.equals("DANWEN") ? "去完成" : "去护理", text(plan, R.id.tv_confirm_text));

        // The tab layout's first child holds the tabs, and tab 1 is the month view.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) plan.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        idle(100);
        View month = plan.findViewById(R.id.home_ll);
        // The monthly OEMS target is 12, and the one recorded session fills the progress bar to 1
        // of 12.
        assertEquals("/12次", ((TextView) month.findViewById(R.id.tv_oems_num)).getText().toString());
        ProgressBar oems = month.findViewById(R.id.ps_oems);
        assertEquals(12, oems.getMax());
        assertEquals(1, oems.getProgress());

        tap(plan, R.id.tv_confirm);
        go(plan, SgjBluetoothActivity.class);
    }

    @Test
    public void noPlanForExtremelySensitiveSkin() throws Exception {
        survey("dry", "extreme_sensitive", "level3");
        SpyPlan plan = plan();
        assertEquals(View.VISIBLE, plan.findViewById(R.id.ll_no_plan).getVisibility());
        assertEquals(View.GONE, plan.findViewById(R.id.ll_have_plan).getVisibility());
        assertTrue(text(plan, R.id.tv_skin_info).contains("暂不建议射频护理"));
    }
}
