package com.nordevex.aicamera.yhsq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import android.os.Looper;
import android.widget.TextView;

import com.nordevex.aicamera.BackendTest;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.network.Constant;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.devices.YhsqStandIn;

/** Shared set-up of the yhsq tests: a phone with location, GPS and Bluetooth on, a logged-in user, a device. */
public abstract class YhsqTestBase extends BackendTest {

    protected static int users;
    protected Application app;
    protected YhsqStandIn device;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void phone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Android lists the app's own task with the screen in front; the connect screen reads it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, YhsqBluetoothActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Constant.IS_BLUETOOTH_CONNECTED = false;
        logIn("1390000" + String.format("%04d", ++users));
        device = new YhsqStandIn();
    }

    /**
     * Ends the screens (their pollers and timers) so that nothing runs on into the next test; runs what is due
     * first (ButterKnife turns clicks back on with a posted task: left over, the next test's first click is lost).
     */
    @After
    public void closeScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) screens.get(i).pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        screens.add(c);
        return c.setup().get();
    }

    /** Opens the screen that from started last, with its intent, as Android would. */
    protected <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = open(type, intent);
        // Android ends a screen that finished itself once the next one is up
        for (ActivityController<?> c : screens) if (c.get() == from && from.isFinishing()) c.pause().stop().destroy();
        return screen;
    }

    /** The connect screen as the guide opens it, run until it opens the nursing screen. */
    protected YhsqNursingActivity connect() {
        YhsqBluetoothActivity ble = open(YhsqBluetoothActivity.class, new Intent(app, YhsqBluetoothActivity.class));
        idle(6500);
        await(() -> shadowOf(ble).peekNextStartedActivity() != null);
        return open(ble, YhsqNursingActivity.class);
    }

    /** Waits until the device has answered one more poll and the screen has taken the answer in. */
    protected void nextFrame() {
        int sent = device.getSent().size();
        await(() -> device.getSent().size() > sent);
        idle(10);
    }

    /** Runs the main looper's clock forward (device answers, timers, delays). */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the clock on until the activity has started another screen. */
    protected static void awaitStart(Activity from) {
        await(() -> {
            idle(100);
            return shadowOf(from).peekNextStartedActivity() != null;
        });
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    protected static void assertShown(String message) {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(message, dialogText(R.id.tv_message_message));
    }
}
