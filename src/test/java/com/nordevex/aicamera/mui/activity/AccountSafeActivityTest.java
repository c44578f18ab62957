/*
 * Tests the account safety screen against the backend server. Each test logs in a new phone
 * number, opens the screen and waits for both binding labels to load, then taps the rows and
 * checks both the label and the server's stored user. WeChat binding is driven by installing a
 * package for it and answering through WXEntryActivityTest; Weibo binding is driven by delivering
 * an authorization result through SsoHandler. Unbinding and account deletion go through the
 * message dialog's confirm area.
 */
package com.nordevex.aicamera.mui.activity;

import static com.nordevex.aicamera.mui.activity.LoginActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordevex.aicamera.BackendTest;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.wxapi.WXEntryActivityTest;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account safety: bind and unbind WeChat and Weibo, delete the account. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class AccountSafeActivityTest extends BackendTest {

    /**
     * Static, so it keeps counting across the tests of this class, giving each test a user of its
     * own: 13800000410, then 13800000411, and so on.
     */
    private static int users = 10;
    private AccountSafeActivity safe;

    @Before
    public void open() throws Exception {
        logIn("138000004" + users++);
        safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        // The labels load from the server asynchronously, so each test starts only once both show
        // the same text the unbind tests later wait for.
        await(() -> "未绑定".equals(label(R.id.tv_wx_status)) && "未绑定".equals(label(R.id.tv_wb_status)));
    }

    private String label(int id) {
        return ((TextView) safe.findViewById(id)).getText().toString();
    }

    /** Taps the confirm area of the message dialog on screen. */
    public static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_message_confirm).performClick();
    }

    private static JsonObject onServer() throws Exception {
        return post("user/getUserInfoById", "{}").getAsJsonObject("data");
    }

    private void bindWeibo(String uid) {
        tap(safe.findViewById(R.id.ll_bind_wb));
        // The result carries the uid that the server is then expected to store as weiBo.
        assertTrue(SsoHandler.deliverResult(Activity.RESULT_OK, new Intent().putExtra("access_token", "wb" + uid).putExtra("uid", uid)));
    }

    @Test
    public void bindAndUnbindWeChat() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // Installing the package lets the tap start an activity in the WeChat package, as the next
        // lines check.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        tap(safe.findViewById(R.id.ll_bind_wx));
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        WXEntryActivityTest.weChatAnswers(BaseResp.ErrCode.ERR_OK, "071wxBindCode");
        await(() -> "已绑定".equals(label(R.id.tv_wx_status)));
        // The server's openId for the bound user is checked by prefix only.
        assertTrue(onServer().get("openId").getAsString().startsWith("oWx"));

        tap(safe.findViewById(R.id.ll_bind_wx));
        confirm();
        await(() -> "未绑定".equals(label(R.id.tv_wx_status)));
        assertEquals("微信已解绑", ShadowToast.getTextOfLatestToast());
        assertEquals("", onServer().get("openId").getAsString());
    }

    @Test
    public void bindAndUnbindWeibo() throws Exception {
        bindWeibo("7001");
        await(() -> "已绑定".equals(label(R.id.tv_wb_status)));
        assertEquals("7001", onServer().get("weiBo").getAsString());

        tap(safe.findViewById(R.id.ll_bind_wb));
        confirm();
        await(() -> "未绑定".equals(label(R.id.tv_wb_status)));
        assertEquals("微博已解绑", ShadowToast.getTextOfLatestToast());
        assertEquals("", onServer().get("weiBo").getAsString());
    }

    @Test
    public void weiboOfAnotherAccountIsRefused() throws Exception {
        String mine = SPUtils.getToken();
        // A second user binds Weibo uid 7002 directly on the server, then the first user's token
        // is restored, so the screen's own bind of 7002 meets an account that is already taken.
        logIn("13800000499");
        post("user/bindThreePart", "{\"type\":\"2\",\"threePartUserCode\":\"7002\"}");
        SPUtils.putToken(mine);
        bindWeibo("7002");
        await(() -> "该微博已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", label(R.id.tv_wb_status));
    }

    @Test
    public void deletingTheAccountLogsOutForGood() throws Exception {
        String token = SPUtils.getToken();
        tap(safe.findViewById(R.id.tv_zx));
        confirm();
        // Deleting returns the app to the login screen and clears the stored user; the old token
        // is then put back to show that the server rejects it with 401.
        await(() -> LoginActivity.class.getName().equals(LoginActivityTest.started(safe)));
        assertTrue(SPUtils.getString("userbean", "").isEmpty());
        SPUtils.putToken(token);
        assertEquals(401, post("user/getUserInfoById", "{}").get("code").getAsInt());
    }
}
