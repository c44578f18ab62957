/*
 * Drives the 历史蜕变 tab of the records screen against the backend for a user given a set number of
 * face reports. It checks three things: paging of the report list, the JavaScript the app hands
 * the chart WebView for each metric and interval, and opening and deleting a report. The expected
 * chart call is built from the same server endpoint the app reads, so the test compares exact
 * strings rather than a hard-coded copy.
 */
package com.nordevex.aicamera.mui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.activity.CamerRecordActivity;
import com.nordevex.aicamera.mui.activity.HomeActivity;
import com.nordevex.aicamera.mui.activity.JiancexiangqingActivity;
import com.nordevex.aicamera.mui.cfj.activity.MirrorFlow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

/** 历史蜕变: the reports page by page, the trend chart per metric by day and week, opening and deleting a report. */
@RunWith(RobolectricTestRunner.class)
public class TbchengzhangFragmentTest extends MirrorFlow {

    /** Home → hub → 记录 → 历史蜕变, for a user with that many reports. */
    private View history(String phone, int reports) throws Exception {
        // Each user gets a distinct phone number, so every test starts with exactly the reports it
        // creates here.
        HomeActivity home = home(phone);
        File face = facePhoto();
        // One photo file is reused for every report, so the count passed in sets how many reports
        // the server holds.
        for (int i = 0; i < reports; i++) report(face);
        CamerRecordActivity records = records(hub(home));
        // Child 0 of the tab layout is the strip that holds the tab views, so child 1 of that
        // strip is the second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) records.findViewById(R.id.tab_layout)).getChildAt(0);
        tap(tabs.getChildAt(1));
        // Gives the tab switch time to run before the list is read.
        pass(1000);
        View page = records.getWindow().getDecorView();
        RecyclerView list = page.findViewById(R.id.recycler);
        // Returns only once the first page has arrived, so callers can count rows right away.
        await(() -> list.getAdapter().getItemCount() > 0);
        return page;
    }

    /**
     * Unwraps the page's X5 WebView to the platform WebView inside it, so Robolectric's shadow can
     * report the URL loaded and the script last evaluated.
     */
    private static ShadowWebView chart(View page) {
        com.tencent.smtt.sdk.WebView x5 = page.findViewById(R.id.web_view);
        return shadowOf((WebView) x5.getView());
    }

    /** What the app hands the chart page: refreshData(scores, interval starts, DAY|WEEK, last test dates). */
    private static String refreshData(String type, String interval) throws Exception {
        // Asks the server for the same line-chart data the app uses, so the expected call follows
        // whatever points the backend returns.
        JsonArray points = post("customer/report/info/reportLineChartStaticsByUserIdAndCustomerId",
                "{\"intervalType\":\"" + interval + "\",\"detectType\":\"" + type + "\"}").getAsJsonObject("data").getAsJsonArray("lineChartList");
        StringBuilder s = new StringBuilder(), b = new StringBuilder(), t = new StringBuilder();
        for (JsonElement e : points) {
            JsonObject p = e.getAsJsonObject();
            // Each list is comma-joined with no leading comma: scores 80 then 75 give "80,75".
            s.append(s.length() > 0 ? "," : "").append(p.get("score").getAsInt());
            b.append(b.length() > 0 ? "," : "").append(p.get("intervalBegin").getAsString());
            t.append(t.length() > 0 ? "," : "").append(p.get("time").getAsString());
        }
        // The result must match the app's call character for character, because it is compared
        // with the WebView's last evaluated script.
        return "javascript:refreshData('" + s + "','" + b + "','" + interval + "','" + t + "')";
    }

    @Test
    public void theHistoryPagesThroughTheReportsAndChartsEachMetricByDayAndWeek() throws Exception {
        View page = history("13900000051", 12);
        RecyclerView list = page.findViewById(R.id.recycler);
        // The first page holds 10 of the 12 reports.
        assertEquals(10, list.getAdapter().getItemCount());
        pass(2000);
        // Triggering load-more fetches the second page, which takes the count to 12.
        assertTrue(((SmartRefreshLayout) page.findViewById(R.id.smart_refresh)).autoLoadMore());
        pass(2000);
        await(() -> list.getAdapter().getItemCount() == 12);

        ShadowWebView chart = chart(page);
        String day = refreshData("appearance", "DAY");
        // The first chart call uses the first metric, appearance, by day.
        passUntil(() -> day.equals(chart.getLastEvaluatedJavascript()));
        // The first metric's chart comes from htmlzhdf.html; the second metric's comes from
        // htmlzhdf2.html.
        assertEquals("file:///android_asset/htmlzhdf.html", chart.getLastLoadedUrl());
        assertNotNull(chart.getJavascriptInterface("echarttBean"));

        // The expected string is built before the tap, so the wait compares against a fixed value.
        String week = refreshData("appearance", "WEEK");
        // rizhou switches the interval from day to week.
        tap(page.findViewById(R.id.rizhou));
        passUntil(() -> week.equals(chart.getLastEvaluatedJavascript()));

        // tab_layout1 is the metric tabs; child 1 of its strip is the pore metric, which keeps the
        // WEEK interval chosen above.
        ViewGroup metrics = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tab_layout1)).getChildAt(0);
        String pores = refreshData("pore", "WEEK");
        tap(metrics.getChildAt(1));
        passUntil(() -> pores.equals(chart.getLastEvaluatedJavascript()));
        assertEquals("file:///android_asset/htmlzhdf2.html", chart.getLastLoadedUrl());
    }

    @Test
    public void aReportOpensFromTheListAndALongPressDeletesIt() throws Exception {
        View page = history("13900000052", 2);
        RecyclerView list = page.findViewById(R.id.recycler);
        // Measuring and laying out the list makes it bind view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        // A one-element array lets the lambda keep the intent it found.
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = started(JiancexiangqingActivity.class)) != null);
        // The opened detail screen must get a data URI that identifies the report.
        assertNotNull(opened[0].getData());

        pass(2000);
        // A long press on the second row brings up the confirm dialog whose confirm button deletes
        // that report.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.ll_message_confirm));
        pass(1000);
        // The list drops from 2 rows to 1, and the server's first page also holds only 1 record.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, post("customer/report/queryDetectReportListByUserIdAndCustomerId", "{\"current\":1,\"size\":10}")
                .getAsJsonObject("data").getAsJsonArray("records").size());
    }
}
