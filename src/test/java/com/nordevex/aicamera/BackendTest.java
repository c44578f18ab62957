package com.nordevex.aicamera;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nordevex.aicamera.bean.UserDataBean;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.other.StaticManger;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.SPUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.server.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;

/**
 * Runs each test class against a fresh backend stand-in on the port that the surefire settings
 * (aicamera.http and the others) point the app at.
 */
public abstract class BackendTest {

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = BackendServer.start(Integer.getInteger("aicamera.test.port", 18291));
    }

    /** A new process starts with no device connected; the statics outlive a test under Robolectric. */
    @Before
    public void forgetTheConnection() {
        Constant.IS_BLUETOOTH_CONNECTED = false;
        StaticManger.BLUETOOTH_CONNECTED_TYPE = 1;
        StaticManger.DEVICE_NAME = "";
        // The guards against fast clicks keep the last time statically, and Robolectric's clock starts afresh
        try {
            for (String name : new String[]{"lastClickTime", "lastContentTime", "lastToastTime"}) {
                Field last = PreventUtils.class.getDeclaredField(name);
                last.setAccessible(true);
                last.setLong(null, -86_400_000L);
            }
            // blankj's ActivityUtils starts screens from the newest activity it saw: a new process has none
            Class<?> life = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
            Field instance = life.getDeclaredField("INSTANCE"), list = life.getDeclaredField("mActivityList");
            instance.setAccessible(true);
            list.setAccessible(true);
            ((java.util.List<?>) list.get(instance.get(null))).clear();
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run what a click left queued (ButterKnife re-arms its clicks that way). */
    @After
    public void finishQueuedWork() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logs phone in on the stand-in and keeps the session as LoginActivity does. */
    protected static UserDataBean.UserDTO logIn(String phone) throws IOException {
        post("user/sedSmsAuthCode", "{\"authType\":\"login\",\"userId\":\"\",\"userPhone\":\"" + phone + "\"}");
        JsonObject data = post("user/userLogin", "{\"userPhone\":\"" + phone + "\",\"authCode\":\""
                + server.smsCode(phone) + "\"}").getAsJsonObject("data");
        UserDataBean bean = new Gson().fromJson(data, UserDataBean.class);
        SPUtils.putBoolean("showDialog", false);
        SPUtils.putString("userbean", new Gson().toJson(bean.getUser()));
        SPUtils.putToken(bean.getToken());
        return bean.getUser();
    }

    /** Posts straight to the stand-in, with the stored token, for set-up that a test doesn't test. */
    protected static JsonObject post(String path, String json) throws IOException {
        Request request = new Request.Builder().url(System.getProperty("aicamera.http") + path)
                .header("sgj-token", SPUtils.getString("Token", ""))
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(new String(response.body().bytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** Runs the main looper until the condition holds (answers from the stand-in arrive on other threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the screen that from started last, with the intent it was started with, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
