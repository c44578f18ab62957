package com.nordevex.aicamera.sgj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.BackendTest;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserDataBean;
import com.nordevex.aicamera.mui.activity.HomeActivity;
import com.nordevex.aicamera.mui.bluetooth.SgjBluetoothActivity;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.other.StaticManger;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import stub.devices.SgjStandIn;

/**
 * Shared set-up of the sgj jobs: a logged-in user, a phone ready for BLE (location, GPS, volume, a running
 * task, sounds that play), the device in reach. The WeChat SDK is instrumented so that the report can share.
 */
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public abstract class SgjTest extends BackendTest {

    private final List<ActivityController<?>> screens = new ArrayList<>();
    protected SgjStandIn sgj;
    protected UserDataBean.UserDTO user;
    private boolean bound;
    private static int phone;

    @Before
    public void ready() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        Constant.IS_BLUETOOTH_CONNECTED = false; // a fresh process: no link yet (statics outlive a test here)
        StaticManger.BLUETOOTH_CONNECTED_TYPE = 1;
        StaticManger.DEVICE_NAME = "";
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        sgj = new SgjStandIn();
        user = logIn(String.format("1390000%04d", ++phone));
    }

    /** The device was set up earlier: bound to this user on the server. */
    protected void bind() throws Exception {
        post("instrument/bind", "{\"userId\":\"" + user.getUserId() + "\",\"macAddress\":\"" + sgj.getWifiMac()
                + "\",\"instrumentType\":\"01\"}");
        bound = true;
    }

    /** Waits, running the main looper in steps of ms, until a screen was started from from; opens it. */
    protected <T extends Activity> T awaitScreen(Activity from, Class<T> expected, long ms) {
        await(() -> {
            idle(ms);
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        return go(from, expected);
    }

    /** Home → Facility → the sgj card → GoSgjUtil.startBluetooth() → the connect screen. */
    protected SgjBluetoothActivity fromHome() throws InterruptedException {
        HomeActivity home = open(HomeActivity.class);
        if (bound) await(() -> !SPUtils.getInstrumen("01").isEmpty());
        tap(sgjCard(home).findViewById(R.id.ll_card));
        idle(200);
        return go(home, SgjBluetoothActivity.class);
    }

    /** The sgj card on the home screen's device list. */
    protected static View sgjCard(HomeActivity home) {
        idle(1000);
        RecyclerView list = home.findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if ("智能逆龄射频仪".contentEquals(name.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no sgj card");
    }

    /** The connect screen scans, finds the one device and connects: the screen it goes to. */
    protected <T extends Activity> T connect(SgjBluetoothActivity ble, Class<T> expected) {
        idle(6000);
        return go(ble, expected);
    }

    /** As next(), but the screen is destroyed after the test, so its timers stop with it. */
    protected <T extends Activity> T go(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** Opens a screen with the intent its caller sends; destroyed after the test. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        ActivityController<T> c = (ActivityController<T>) Robolectric.buildActivity(activityClass(intent), intent);
        screens.add(c);
        return c.setup().visible().get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The screen comes to the front again (the one above it closed): onResume runs again. */
    protected void resume(Activity a) {
        for (ActivityController<?> c : screens) if (c.get() == a) c.pause().resume();
        idle(10);
    }

    /** The screen goes away for good. */
    protected void close(Activity a) {
        for (ActivityController<?> c : screens) if (c.get() == a && !a.isDestroyed()) c.pause().stop().destroy();
        idle(10);
    }

    /** The device home's title-bar menu (更多) → one of its items. */
    protected static void menu(SpyHomeActivity home, int item) {
        titleRight(home).performClick();
        idle(10);
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        idle(10);
    }

    @After
    public void close() {
        for (ActivityController<?> c : screens) if (!c.get().isDestroyed()) c.pause().stop().destroy();
        screens.clear();
        idle(100);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> Class<T> activityClass(Intent intent) {
        try {
            return (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A session of seconds in mode (1-3) at gear on the device, uploaded as the app does: the record's number. */
    protected String record(int mode, int gear, int seconds) throws Exception {
        JsonArray frames = new JsonArray();
        LocalDateTime start = LocalDateTime.now().minusSeconds(seconds);
        for (int i = 0; i < seconds; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("dataTime", start.plusSeconds(i).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            f.addProperty("dataStr", String.format("55 01 00 00 00 00 00 %02x %02x 41 c8 00 00 01 00 00 00 00 00 00 ", mode, gear));
            frames.add(f);
        }
        JsonObject body = new JsonObject();
        body.addProperty("userId", user.getUserId());
        body.addProperty("macAddress", "");
        body.add("dataList", frames);
        return post("nlsgj/skincare/add", body.toString()).getAsJsonObject("data").get("skincareRecordNo").getAsString();
    }

    /** The right-hand item of the screen's title bar. */
    protected static View titleRight(Activity a) {
        return ((ViewGroup) find(a.getWindow().getDecorView(), TitleBar.class)).getChildAt(2);
    }

    /** All the text the screen shows. */
    protected static String shown(Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** A tap as a person makes it: not within the app's 600 ms (real time) double-tap guard of the last one. */
    protected static void tap(Activity a, int id) throws InterruptedException {
        tap(a.findViewById(id));
    }

    protected static void tap(View v) throws InterruptedException {
        long last = ReflectionHelpers.getStaticField(PreventUtils.class, "lastClickTime");
        Thread.sleep(Math.max(0, last + 610 - System.currentTimeMillis()));
        idle(10);
        v.performClick();
        idle(100);
    }

    /** The user's skin survey, done earlier: the advice that follows from it. */
    protected static JsonObject survey(String skin, String sensitive, String aging) throws Exception {
        return post("nlsgj/skin/setStatus", "{\"skinType\":\"" + skin + "\",\"sensitiveType\":\"" + sensitive
                + "\",\"agingLevel\":\"" + aging + "\"}").getAsJsonObject("data");
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
