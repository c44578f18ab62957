/*
 * Runs WeChat login from start to finish. Before each test, open() passes the splash screen and
 * reaches LoginActivity. weChatAnswers builds an auth response and delivers it through the SDK's
 * MMessageActV2 from a context that reports the WeChat package, then opens the WXEntryActivity
 * that the SDK started. Each test then checks the result: the user stored in SPUtils, the user the
 * backend holds (read with the inherited post), a toast, or that nothing was started. Because the
 * login and saving steps are asynchronous, the tests poll with the inherited await instead of
 * asserting at once.
 */
package com.nordevex.aicamera.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;


import com.google.gson.JsonObject;
import com.nordevex.aicamera.BackendTest;
import com.nordevex.aicamera.mui.activity.BindPhoneActivity;
import com.nordevex.aicamera.mui.activity.LoginActivity;
import com.nordevex.aicamera.mui.activity.LoginActivityTest;
import com.nordevex.aicamera.mui.activity.SplashActivity;
import com.nordevex.aicamera.utils.SPUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Logging in with WeChat: the WeChat app answers the auth request into WXEntryActivity through the real SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class WXEntryActivityTest extends BackendTest {

    /**
     * Set in open(); the cancel test checks that this screen started nothing afterwards.
     */
    private LoginActivity login;

    @Before
    public void open() {
        // Written before the splash screen is built, so the value is already stored when that
        // screen starts.
        SPUtils.putBoolean("showDialog", false);
        // next, inherited from BackendTest, gives the screen that the splash screen leads to, and
        // that screen must be LoginActivity.
        login = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
    }

    /** Sends the SDK's auth response as the WeChat app does (MMessageActV2 from com.tencent.mm) and opens the screen it reaches. */
    public static WXEntryActivity weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        // toBundle writes the response fields; the SDK token key and value are then added next to
        // them in the same bundle.
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The message is addressed to this app's own package, so the SDK starts the app's entry
        // activity.
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        args.launchMode = 1;
        // Only getPackageName is overridden: the intent appears to come from com.tencent.mm, while
        // every other call goes to the application.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // The started intent is read from the application's shadow afterwards, because send starts
        // it from the wrapper context and not from an activity.
        assertTrue(MMessageActV2.send(weChat, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the entry screen handles the intent while it
        // is being built.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void weChatLoginGetsTheUserAndAsksForAPhone() throws Exception {
        WXEntryActivity entry = weChatAnswers(BaseResp.ErrCode.ERR_OK, "071wxAuthCode");
        // The entry screen finishes first; the user is saved later, once the backend answers,
        // hence the second await.
        await(entry::isFinishing);
        await(() -> !SPUtils.getString("userbean", "").isEmpty());
        // The login screen then has to start the phone-binding screen, and next checks that this
        // is what it started.
        next(login, BindPhoneActivity.class);
        assertEquals("微信用户", LoginActivityTest.storedUser().getUserName());
        // The backend is asked directly, to confirm that the account was created there and not
        // only on the phone.
        JsonObject onServer = post("user/getUserInfoById", "{}").getAsJsonObject("data");
        // Only the prefix and suffix are checked, because the rest of each value is generated by
        // the backend.
        assertTrue(onServer.get("openId").getAsString().startsWith("oWx"));
        assertTrue(onServer.get("userImage").getAsString().endsWith("/res/img/avatar/wx.png"));
    }

    @Test
    public void refusedCodeEndsWithAMessageAndClosesTheEntry() {
        // The result code says OK but the code is empty, so the backend refuses it; the screen
        // shows a toast and saves nothing.
        WXEntryActivity entry = weChatAnswers(BaseResp.ErrCode.ERR_OK, "");
        await(() -> "微信Token出错".equals(ShadowToast.getTextOfLatestToast()));
        // Finishing has happened by the time the toast appears, so no further wait is needed.
        assertTrue(entry.isFinishing());
        assertTrue(SPUtils.getString("userbean", "").isEmpty());
    }

    @Test
    public void cancelledAuthClosesTheEntryAndSendsNothing() {
        // A cancelled auth carries no code at all.
        WXEntryActivity entry = weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // Checked straight away with no await: a cancellation ends the entry screen without going
        // to the network.
        assertTrue(entry.isFinishing());
        // The login screen must not move on to any other screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
