/*
 * Tests login against the test backend: every test starts at the splash screen and continues on
 * the LoginActivity it started. The phone flows request a code, read that code from the server and
 * type it in, either right or with one digit changed. The Weibo flows hand the SDK a client answer
 * through SsoHandler.deliverResult. The bind flow links a phone to a Weibo user and then asks for
 * the profile. The public static helpers tap, later, type, storedUser and started are written for
 * use by other tests as well.
 */
package com.nordevex.aicamera.mui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nordevex.aicamera.BackendTest;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserDataBean;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.SPUtils;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Logging in with phone and SMS code, with Weibo, and binding a phone after a third-party login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends BackendTest {

    private LoginActivity login;

    @Before
    public void open() {
        // Set before the splash is built; the test then expects the splash to have started
        // LoginActivity.
        SPUtils.putBoolean("showDialog", false);
        login = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
    }

    /** A click as a person makes it, well after the last one (ButterKnife and PreventUtils drop clicks that follow closely). */
    public static void tap(View view) {
        // Idling first runs work posted by earlier steps, so the click meets the screen in a
        // settled state.
        shadowOf(Looper.getMainLooper()).idle();
        later();
        view.performClick();
    }

    /** Time passes, as while the person is in another app: the last click is long ago. */
    public static void later() {
        try {
            // Both guards are static: PreventUtils' last click time goes back to 0 and
            // ButterKnife's shared enabled flag goes back to true, so the next click is not
            // dropped as a repeat.
            Field last = PreventUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test here instead of letting clicks be dropped
            // silently.
            throw new AssertionError(e);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static UserDataBean.UserDTO storedUser() {
        // Reads the user stored as JSON under "userbean"; with nothing stored the string is empty
        // and Gson returns null.
        return new Gson().fromJson(SPUtils.getString("userbean", ""), UserDataBean.UserDTO.class);
    }

    /** The class of the screen that activity started last. */
    public static String started(Activity activity) {
        // getNextStartedActivity consumes the recorded intent, so a second call sees the next
        // start or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Requests the code for phone on screen, types it (or another) and sends it with the commit button. */
    private void logInWithCode(String phone, boolean right) {
        type(login, R.id.et_login_phone, phone);
        tap(login.findViewById(R.id.cv_login_code));
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.smsCode(phone);
        // A wrong code keeps the first five characters and sets the sixth to '1' if it was '0',
        // otherwise to '0'; for example "123456" becomes "123450". The code must be at least six
        // characters long.
        type(login, R.id.et_login_password, right ? code : code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        tap(login.findViewById(R.id.btn_login_commit));
    }

    @Test
    public void newPhoneUserLogsInAndCompletesTheProfile() throws Exception {
        logInWithCode("13800000101", true);
        await(login::isFinishing);
        UserInfoActivity info = next(login, UserInfoActivity.class);
        // A first-time phone user is sent to profile completion with INFOTYPEREFACT.
        assertEquals(UserInfoActivity.INFOTYPEREFACT, info.getIntent().getIntExtra(UserInfoActivity.INFOTYPE, 0));
        assertEquals("13800000101", storedUser().getUserPhone());
        // The user id kept on the phone must match the id the server gives for the session.
        assertEquals(storedUser().getUserId(), post("user/getUserInfoById", "{}").getAsJsonObject("data").get("userId").getAsString());
    }

    @Test
    public void userWithACompleteProfileLogsInToHome() throws Exception {
        logIn("13800000102");
        // The profile is completed on the server before the second login, so that login leads to
        // Home instead of the profile screen.
        post("user/updateUserInfo", "{\"userName\":\"小林\",\"sex\":\"女\",\"birthDate\":\"1990-05\"}");
        logInWithCode("13800000102", true);
        await(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), started(login));
        assertEquals("小林", storedUser().getUserName());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        logInWithCode("13800000103", false);
        // The server's message is shown as the toast, and nothing is stored or started.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(started(login));
        assertTrue(SPUtils.getString("userbean", "").isEmpty());
    }

    @Test
    public void emptyOrMalformedPhoneIsRefusedBeforeAnythingIsSent() {
        // With an empty phone number the commit is refused at once.
        tap(login.findViewById(R.id.btn_login_commit));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits are refused both for the code request and for the commit, even with a code
        // typed in.
        type(login, R.id.et_login_phone, "1380000010");
        tap(login.findViewById(R.id.cv_login_code));
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_password, "123456");
        tap(login.findViewById(R.id.btn_login_commit));
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // No code was ever issued for the malformed number, which proves nothing reached the
        // server.
        assertNull(server.smsCode("1380000010"));
        assertNull(started(login));
    }

    /** Taps the Weibo icon and hands the SDK the answer of the Weibo client for uid. */
    private BindPhoneActivity logInWithWeibo(String uid) {
        tap(login.findViewById(R.id.iv_login_qq));
        later();
        // The token is "wb" plus the uid, for example "wb5000"; true means a waiting handler
        // received the result.
        assertTrue(SsoHandler.deliverResult(Activity.RESULT_OK, new Intent().putExtra("access_token", "wb" + uid)
                .putExtra("uid", uid).putExtra("expires_in", "3600")));
        // Login finishes asynchronously; a stored user marks the point where the bind screen can
        // be expected.
        await(() -> !SPUtils.getString("userbean", "").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return next(login, BindPhoneActivity.class);
    }

    @Test
    public void weiboLoginWithoutPhoneAsksToBindOne() throws Exception {
        logInWithWeibo("5000");
        UserDataBean.UserDTO user = storedUser();
        // A Weibo user with no name is stored as "微博用户" followed by the uid.
        assertEquals("微博用户5000", user.getUserName());
        assertTrue(user.getUserPhone().isEmpty());
        assertEquals("5000", post("user/getUserInfoById", "{}").getAsJsonObject("data").get("weiBo").getAsString());
    }

    @Test
    public void weiboCancelledStaysOnLogin() {
        tap(login.findViewById(R.id.iv_login_qq));
        // A cancelled answer carries no data at all.
        assertTrue(SsoHandler.deliverResult(Activity.RESULT_CANCELED, null));
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
    }

    @Test
    public void thirdPartyUserBindsAPhoneThenCompletesTheProfile() throws Exception {
        BindPhoneActivity bind = logInWithWeibo("5001");
        type(bind, R.id.et_bind_phone, "13800000104");
        tap(bind.findViewById(R.id.cv_bind_code));
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.verify_code_view, server.smsCode("13800000104"));
        tap(bind.findViewById(R.id.btn_ok_commit));
        await(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        UserInfoActivity info = next(bind, UserInfoActivity.class);
        assertEquals(UserInfoActivity.INFOTYPEREFACT, info.getIntent().getIntExtra(UserInfoActivity.INFOTYPE, 0));
        assertEquals("13800000104", storedUser().getUserPhone());
        JsonObject onServer = post("user/getUserInfoById", "{}").getAsJsonObject("data");
        assertEquals("13800000104", onServer.get("userPhone").getAsString());
        assertEquals("5001", onServer.get("weiBo").getAsString());
    }

    @Test
    public void bindScreenGoesBackToLoginOnBackOnly() throws Exception {
        BindPhoneActivity bind = logInWithWeibo("5002");
        // Keys other than back are ignored: volume up starts nothing, and back returns to login.
        bind.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(started(bind));
        bind.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(LoginActivity.class.getName(), started(bind));
    }
}
