package com.nordevex.aicamera.mui.cfj.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.nordevex.aicamera.BackendTest;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.activity.CamerRecordActivity;
import com.nordevex.aicamera.mui.activity.HomeActivity;
import com.nordevex.aicamera.mui.activity.JiancexiangqingActivity;
import com.nordevex.aicamera.mui.bluetooth.BluetoothActivity;
import com.nordevex.aicamera.utils.GoCamerUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The way to the mirror as a person goes it: a logged-in user at home, the Facility tab, the mirror's card.
 * The phone is set up as a person's would be: permissions granted, Bluetooth and GPS on, the volume up,
 * and a fresh process (the app's statics as on start). The app's own classes are instrumented so that their
 * System.currentTimeMillis() reads Robolectric's clock, as the app's Handler delays do: its tap guards and
 * heartbeat watchdogs compare the two.
 */
@Config(instrumentedPackages = "com.nordevex.aicamera")
public abstract class MirrorFlow extends BackendTest {

    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void phone() {
        // Not ACCESS_COARSE_LOCATION: the home screen's AMap lookup then stops at once instead of calling
        // AMap's servers (the mirror's path checks the fine location only).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        CamerActivity.camerActivity = null;
        GoCamerUtil.baseDialog = null;
        BluetoothActivity.flag = true;
    }

    /** Home after logging in, on the Facility tab it opens on. */
    protected HomeActivity home(String phone) throws Exception {
        logIn(phone);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> true);
        return home;
    }

    /** Taps the mirror's card on the Facility tab: the mirror hub opens. */
    protected CamerActivity hub(String phone) throws Exception {
        return hub(home(phone));
    }

    protected CamerActivity hub(HomeActivity home) {
        RecyclerView cards = home.findViewById(R.id.recycler);
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 2000);
        tap(cards.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_card));
        return open(CamerActivity.class);
    }

    /** The voice clips the app played, in order (raw resource ids). */
    protected List<Integer> played() {
        List<Integer> ids = new ArrayList<>();
        for (ShadowMediaPlayer p : players) ids.add(p.getSourceResId());
        return ids;
    }

    /** Hub → 记录: the records screen, its latest-status tab loaded. */
    protected CamerRecordActivity records(CamerActivity hub) {
        tap(hub.findViewById(R.id.ll_jl));
        CamerRecordActivity records = open(CamerRecordActivity.class);
        await(() -> records.findViewById(R.id.ll_noinfo).getVisibility() == View.VISIBLE
                || ((TextView) records.findViewById(R.id.tv_score)).length() > 0);
        return records;
    }

    /** Records → 肤质近况 → "查看报告": the full report screen, as its caller starts it. */
    protected Intent fullReport(CamerRecordActivity records) {
        tap(records.findViewById(R.id.tv_click));
        Intent[] full = new Intent[1];
        await(() -> (full[0] = started(JiancexiangqingActivity.class)) != null);
        return full[0];
    }

    /** Hub → "测一测" → the pairing screen, which finds and connects the mirror(s) that are on. */
    protected BluetoothActivity connect(CamerActivity hub) {
        tap(hub.findViewById(R.id.tv_cyc));
        pass(300);
        BluetoothActivity ble = open(BluetoothActivity.class);
        pass(6000);
        return ble;
    }

    /** A tap, a moment after the last one (the app ignores taps less than 600 ms apart). */
    protected static void tap(View view) {
        pass(700);
        assertTrue(view.performClick());
    }

    /** Like await, but the clock moves on too (for answers the app handles after a delay). */
    protected static void passUntil(BooleanSupplier condition) {
        await(() -> {
            pass(100);
            return condition.getAsBoolean();
        });
    }

    protected static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Opens the screen of that class that was started last, from any live screen or, by blankj's
     * ActivityUtils, from the application, with the intent it was started with.
     */
    protected static <T extends Activity> T open(Class<T> expected) {
        Intent intent = started(expected);
        assertTrue("no " + expected.getSimpleName() + " started", intent != null);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Takes the intent that started a screen of that class, or null. */
    protected static Intent started(Class<? extends Activity> expected) {
        List<ShadowActivity> from = new ArrayList<>();
        for (Activity a : com.blankj.utilcode.util.ActivityUtils.getActivityList()) from.add(shadowOf(a));
        for (ShadowActivity s : from) {
            Intent intent = s.peekNextStartedActivity();
            if (intent != null && intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName())) {
                return s.getNextStartedActivity();
            }
        }
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent = app.peekNextStartedActivity();
        if (intent != null && intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName())) {
            return app.getNextStartedActivity();
        }
        return null;
    }

    // ---- photos and reports ----

    /** A 1080x1440 JPEG drawn as the test says, over a dark blue-grey background. */
    protected static File photo(String name, Consumer<Graphics2D> draw) throws IOException {
        BufferedImage img = new BufferedImage(1080, 1440, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(40, 50, 70));
        g.fillRect(0, 0, 1080, 1440);
        draw.accept(g);
        g.dispose();
        File file = File.createTempFile(name, ".jpg");
        file.deleteOnExit();
        ImageIO.write(img, "jpg", file);
        return file;
    }

    /** A face as the mirror's camera sees it: 40% of the picture wide, hair above, eyes, brows, mouth. */
    protected static void face(Graphics2D g, Color skin, int x, int y, int w, int h) {
        g.setColor(skin);
        g.fillOval(x, y, w, h);
        g.fillRect(x + w * 3 / 8, y + h * 9 / 10, w / 4, h / 3);
        g.setColor(new Color(45, 30, 25));
        g.fillArc(x - w / 20, y - h / 12, w * 11 / 10, h / 2, 0, 180);
        g.fillRect(x + w / 5, y + h * 31 / 100, w / 5, h / 40);
        g.fillRect(x + w * 3 / 5, y + h * 31 / 100, w / 5, h / 40);
        g.fillOval(x + w / 4, y + h * 37 / 100, w / 8, h / 16);
        g.fillOval(x + w * 5 / 8, y + h * 37 / 100, w / 8, h / 16);
        g.setColor(new Color(185, 90, 95));
        g.fillOval(x + w * 3 / 8, y + h * 7 / 10, w / 4, h / 14);
    }

    protected static File facePhoto() throws IOException {
        return photo("face", g -> face(g, new Color(225, 180, 150), 324, 420, 432, 600));
    }

    /** One colour all over: nothing for a camera or the analysis to find. */
    protected static File uniformPhoto() throws IOException {
        return photo("uniform", g -> {
            g.setColor(new Color(128, 128, 128));
            g.fillRect(0, 0, 1080, 1440);
        });
    }

    /** Uploads the photo as the app does (STS, then OSS) and has the stand-in analyse it: the new report. */
    protected static JsonObject report(File jpeg) throws IOException {
        JsonObject sts = post("sts/get", "{}").getAsJsonObject("data");
        String key = "detect/test/" + System.nanoTime() + ".jpg";
        Request put = new Request.Builder().url(System.getProperty("aicamera.endpoint") + "/example-bucket/" + key)
                .header("x-oss-security-token", sts.get("securityToken").getAsString())
                .put(RequestBody.create(MediaType.get("image/jpeg"), jpeg)).build();
        try (Response r = new OkHttpClient().newCall(put).execute()) {
            assertTrue(r.isSuccessful());
        }
        return post("detect/customerSkinDetect", "{\"customerImage\":\"" + key + "\",\"notCutTestImage\":\"" + key + "\"}");
    }
}
