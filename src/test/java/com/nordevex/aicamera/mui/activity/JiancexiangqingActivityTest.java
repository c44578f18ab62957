/*
 * Tests the report screen reached through the MirrorFlow steps from home to the full report. The
 * report data the screen came from is kept in a field, so each assertion compares what is shown
 * with that data. One test taps every metric tab, waits for a new marked photo and checks each
 * title against the entry's level, then opens the spot explanation dialog. Another test forces the
 * owner question, and the last shares the card to WeChat through its SDK, first with WeChat absent
 * and then with its package installed, and finally saves the card to a file.
 */
package com.nordevex.aicamera.mui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserAnalysisByUserImageBean;
import com.nordevex.aicamera.mui.cfj.activity.MirrorFlow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/** The report: a tab per metric with its marks on the photo, the question marks, the owner question, sharing. */
@RunWith(RobolectricTestRunner.class)
public class JiancexiangqingActivityTest extends MirrorFlow {

    /**
     * Maps an entry's level to the label shown after the metric name; for example "moderately"
     * makes the pore title "毛孔-中度".
     */
    private static final Map<String, String> LEVELS = Map.of("none", "优秀", "lightly", "轻度", "moderately", "中度", "severe", "严重");
    /**
     * Set by reportIntent, so entry can be used only after reportIntent has run in the same test.
     */
    private JsonObject report;

    /** Home → hub → 记录 → 查看报告, for a user whose one report the stand-in made from the face photo. */
    private Intent reportIntent(String phone) throws Exception {
        HomeActivity home = home(phone);
        // Only the "data" object of the report made from the face photo is kept; its reportList is
        // what entry searches.
        report = report(facePhoto()).getAsJsonObject("data");
        return fullReport(records(hub(home)));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Linear search of reportList by detectType; the first match is returned, and if none matches
     * an AssertionError names the type.
     */
    private JsonObject entry(String type) {
        for (com.google.gson.JsonElement e : report.getAsJsonArray("reportList")) {
            if (e.getAsJsonObject().get("detectType").getAsString().equals(type)) return e.getAsJsonObject();
        }
        throw new AssertionError(type);
    }

    /**
     * The first TitleBar under the content view is found, and its child at index 2 is taken as the
     * right-hand button, so this depends on the TitleBar's child order.
     */
    private static View titleRight(View root) {
        ViewGroup content = root.findViewById(android.R.id.content);
        View found = find(content);
        return ((ViewGroup) found).getChildAt(2);
    }

    /**
     * Depth-first in child order; returns the first TitleBar met, or null if the tree has none.
     */
    private static View find(View v) {
        if (v instanceof TitleBar) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void eachMetricHasATabWithItsMarksAndItsQuestionMark() throws Exception {
        JiancexiangqingActivity screen = Robolectric.buildActivity(JiancexiangqingActivity.class, reportIntent("13900000041")).setup().get();
        View page = screen.getWindow().getDecorView();
        CommonTabLayout tabs = screen.findViewById(R.id.tab_layout1);
        String[] names = {"综合", "肤色", "肤质", "毛孔", "黑头", "色沉", "皱纹", "黑眼圈"};
        // Read by the same index as names; null for 综合, 肤色 and 肤质 means those tabs get no level
        // check.
        String[] types = {null, null, null, "pore", "blackhead", "spot", "wrinkle", "dark_circle"};
        assertEquals(names.length, tabs.getTabCount());
        ImageView photo = screen.findViewById(R.id.top_iamg);
        // The tab strip is the layout's first child, and its children are the tab views in tab
        // order.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i : new int[]{1, 2, 3, 4, 5, 6, 7, 0}) { // the first tab is the current one: tapped last
            assertEquals(names[i], tabs.getTitleView(i).getText().toString());
            Drawable before = photo.getDrawable();
            tap(strip.getChildAt(i));
            // A tab switch is detected by a new drawable object, not by changed pixels.
            await(() -> photo.getDrawable() != before);
            if (i == 7) {
                // In Robolectric the shadow bitmap's description records the drawing done on it,
                // so "Path" shows that a path outline was drawn for 黑眼圈.
                assertTrue("the dark circles are outlined", shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getDescription().contains("Path"));
            }
            if (types[i] != null) {
                assertEquals(names[i] + "-" + LEVELS.get(entry(types[i]).get("level").getAsString()), text(page, R.id.tv_title1));
            }
        }

        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // Width exactly 1080 with unspecified height measures every row at full height, so the
        // holder at position 5 exists after layout.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // The question mark of row 5 opens the explanation dialog titled "色沉说明", which belongs to
        // the spot entry.
        tap(rows.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.item_titl_right));
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertNotNull(find(help.getWindow().getDecorView(), "色沉说明"));
        // The first eight characters of the spot entry's questionInfo must appear in the dialog
        // text; a questionInfo shorter than eight characters would make substring throw.
        assertTrue(text(help.getWindow().getDecorView(), R.id.tv_text).contains(entry("spot").get("questionInfo").getAsString().substring(0, 8)));
    }

    /**
     * Depth-first; returns the first TextView whose text equals the given text exactly, or null.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void aReportOfAnotherFaceAsksWhoTheOwnerIs() throws Exception {
        Intent intent = reportIntent("13900000042");
        // The flag is set on the JSON, which is turned back into the bean that replaces the
        // "userImageBean" extra, so the screen opens with needChangeOwner true.
        report.addProperty("needChangeOwner", true);
        intent.putExtra("userImageBean", new Gson().fromJson(report, UserAnalysisByUserImageBean.class));
        // Setup alone must bring up the owner dialog; no tap is needed.
        Robolectric.buildActivity(JiancexiangqingActivity.class, intent).setup();
        Dialog owner = ShadowDialog.getLatestDialog();
        assertTrue(owner.isShowing());
        // Choosing the second person swaps the labels, so tv_user2 reads "机主" and tv_user1 reads
        // "游客".
        tap(owner.findViewById(R.id.rl_user2));
        assertEquals("机主", text(owner.getWindow().getDecorView(), R.id.tv_user2));
        assertEquals("游客", text(owner.getWindow().getDecorView(), R.id.tv_user1));
        tap(owner.findViewById(R.id.tv_message_confirm));
        assertFalse(owner.isShowing());
        await(() -> true);
        // After confirming, no toast is expected to have appeared in this test at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Without WeChat on the phone the SDK says so and nothing is sent. With WeChat's package present, the
     * SDK's sendReq starts WeChat's WXEntryActivity with the request in the intent (Robolectric records
     * the start; no WeChat runs). Native graphics: the SDK refuses a thumbnail over 64 KB, and only real
     * PNG compression makes a smaller one.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theShareCardGoesToWeChatThroughItsSdkOrIsSaved() throws Exception {
        JiancexiangqingActivity screen = Robolectric.buildActivity(JiancexiangqingActivity.class, reportIntent("13900000043")).setup().get();
        View page = screen.getWindow().getDecorView();
        pass(300);
        await(() -> text(page, R.id.share_pro1).length() > 0);
        // The share card's first score is the "appearance" entry's score.
        assertEquals(entry("appearance").get("score").getAsString(), text(page, R.id.share_pro1));

        // At first no WeChat package is installed, so the share is refused with the not-installed
        // toast.
        tap(titleRight(page));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_wx));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // Installing any package named "com.tencent.mm" in the shadow package manager is enough
        // for the second share to go ahead.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        tap(titleRight(page));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_wx));
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.getComponent().getClassName());
        // WXSceneSession is the chat scene; -1 here would mean the extra is missing.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("com.tencent.mm.sdk.openapi.WXImageObject", sent.getStringExtra("_wxobject_identifier_"));
        // The image bytes travel in the intent, and they must not be empty.
        assertTrue(sent.getByteArrayExtra("_wximageobject_imageData").length > 0);

        tap(titleRight(page));
        // share_qqkj saves the card instead; the toast carries the saved file's path after the
        // "图片已保存至" prefix.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_qqkj));
        pass(100);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片已保存至"));
        assertTrue(new File(toast.substring("图片已保存至".length())).length() > 0);
        // After saving, the share strip ll_fenxian is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.ll_fenxian).getVisibility());
    }
}
