/*
 * Checks the records screen's summary of the latest report against the report the backend returns
 * for an uploaded face photo, and checks its empty state for a user with no report. The first test
 * opens home before uploading, posts the photo with MirrorFlow.report, and only then walks through
 * the hub to the records screen, so that screen loads after the report exists. The summary values
 * come from the extData of the first reportList entry. tv_click must start JiancexiangqingActivity
 * with a data URI and the report list.
 */
package com.nordevex.aicamera.mui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserAnalysisByUserImageBean;
import com.nordevex.aicamera.mui.activity.CamerRecordActivity;
import com.nordevex.aicamera.mui.activity.HomeActivity;
import com.nordevex.aicamera.mui.activity.JiancexiangqingActivity;
import com.nordevex.aicamera.mui.cfj.activity.MirrorFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 肤质近况: the latest report at a glance, its empty state, and the way into the full report. */
@RunWith(RobolectricTestRunner.class)
public class FzJinkuangFragmentTest extends MirrorFlow {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theLatestReportIsSummarisedAndOpensInFull() throws Exception {
        HomeActivity home = home("13900000031");
        JsonObject report = report(facePhoto()).getAsJsonObject("data");
        // The summary fields are read from the first entry's extData, and each view must show the
        // matching value as text.
        JsonObject ext = report.getAsJsonArray("reportList").get(0).getAsJsonObject().getAsJsonObject("extData");
        CamerRecordActivity records = records(hub(home));
        View page = records.getWindow().getDecorView();
        assertEquals(ext.get("score").getAsString(), text(page, R.id.tv_score));
        assertEquals(ext.get("sensitiveValue").getAsString(), text(page, R.id.tv_sensitive));
        assertEquals(ext.get("roughnessValue").getAsString(), text(page, R.id.tv_roughnes));
        assertEquals(ext.get("skinType").getAsString(), text(page, R.id.tv_skinType));
        // testTime is cut to its first ten characters, which is the date part of a yyyy-MM-dd
        // HH:mm:ss timestamp.
        assertEquals("测评时间：" + ext.get("testTime").getAsString().substring(0, 10), text(page, R.id.tv_date));
        // The expandable list has one group per entry with a non-null level, pockmark excepted.
        // For example, nine entries of which two have a null level and one is pockmark give six
        // groups.
        int metrics = 0;
        for (JsonElement e : report.getAsJsonArray("reportList")) {
            String type = e.getAsJsonObject().get("detectType").getAsString();
            if (!e.getAsJsonObject().get("level").isJsonNull() && !type.equals("pockmark")) metrics++;
        }
        assertEquals(metrics, ((ExpandableListView) page.findViewById(R.id.rv_fzjk)).getExpandableListAdapter().getGroupCount());

        tap(page.findViewById(R.id.tv_click));
        Intent[] full = new Intent[1];
        await(() -> (full[0] = started(JiancexiangqingActivity.class)) != null);
        // The full report must be started with a data URI as well as the report list.
        assertNotNull(full[0].getData());
        List<UserAnalysisByUserImageBean.ReportListDTO> tabs = (List<UserAnalysisByUserImageBean.ReportListDTO>) full[0].getSerializableExtra("reportList");
        // The list handed on must have appearance as its first tab and hold nine entries, a count
        // separate from the groups counted above.
        assertEquals("appearance", tabs.get(0).getDetectType());
        assertEquals(9, tabs.size());
    }

    @Test
    public void withoutAReportTheEmptyStateShows() throws Exception {
        // A number with no report. records waits until ll_noinfo is visible or tv_score has text,
        // so it returns as soon as the empty state appears.
        CamerRecordActivity records = records(hub("13900000032"));
        assertEquals(View.VISIBLE, records.findViewById(R.id.ll_noinfo).getVisibility());
        assertEquals(View.GONE, records.findViewById(R.id.home_ll).getVisibility());
    }
}
