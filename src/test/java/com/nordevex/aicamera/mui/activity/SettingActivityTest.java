/*
 * Tests the settings screen after a login and with 2048 bytes written to the external cache dir.
 * The permissions page must show location, bluetooth and the app's permissions as on or off and
 * open the matching system settings. Clearing the cache must empty the dir and report zero, and a
 * second clear only says there is nothing to clear. Logging out must clear the stored user, end
 * the server session and send a later start to the login.
 */
package com.nordevex.aicamera.mui.activity;

import static com.nordevex.aicamera.mui.activity.LoginActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.nordevex.aicamera.BackendTest;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Settings: the permissions page, clearing the cache, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends BackendTest {

    private SettingActivity settings;

    @Before
    public void open() throws Exception {
        logIn("13800000501");
        // 2048 bytes make the cache size read 2KB; the screen is built afterwards so it measures
        // this file.
        File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "pictures.tmp"))) {
            out.write(new byte[2048]);
        }
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Text of a TextView, trimmed of surrounding whitespace.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void permissionsPageShowsWhatIsOnAndOpensTheSystemPages() {
        Context app = RuntimeEnvironment.getApplication();
        // GPS off but network location on: the first row still reads as on.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Bluetooth off, so the second row offers to turn it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        tap(settings.findViewById(R.id.tv_yssz));
        HideSettingActivity page = next(settings, HideSettingActivity.class);
        assertEquals("已开启", text(page, R.id.settint_state1));
        assertEquals("去开启", text(page, R.id.settint_state2));
        assertEquals("已开启", text(page, R.id.settint_state3));
        assertEquals("已开启", text(page, R.id.settint_state4)); // camera and storage: granted with the install here
        // The system page each row should open, in row order; the last two both open the app's
        // details page.
        String[] pages = {Settings.ACTION_LOCATION_SOURCE_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS,
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Settings.ACTION_APPLICATION_DETAILS_SETTINGS};
        int[] rows = {R.id.settint_bar1, R.id.settint_bar2, R.id.settint_bar3, R.id.settint_bar4};
        for (int i = 0; i < rows.length; i++) {
            tap(page.findViewById(rows[i]));
            // getNextStartedActivity removes the intent it returns, so each pass sees the intent
            // of the row just tapped.
            assertEquals(pages[i], shadowOf(page).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void clearingTheCacheEmptiesIt() {
        assertEquals("2KB", text(settings, R.id.tv_huancun));
        tap(settings.findViewById(R.id.tv_qlhc));
        // Gives the clearing a second on the main looper before the new size is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0B", text(settings, R.id.tv_huancun));
        // The file written in setup is gone.
        assertEquals(0, settings.getExternalCacheDir().listFiles().length);
        tap(settings.findViewById(R.id.tv_qlhc));
        // With nothing left, a second tap only shows a toast.
        assertEquals("暂无缓存需要清理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggingOutGoesToLoginWithoutTheUser() throws Exception {
        tap(settings.findViewById(R.id.tv_tcdl));
        // Confirms the logout dialog.
        AccountSafeActivityTest.confirm();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login is started with CLEAR_TASK so no earlier screen stays behind it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(SPUtils.getString("userbean", "").isEmpty());
        await(() -> {
            try {
                // Code 401 from the server means the logged-out user's session no longer works.
                return post("user/getUserInfoById", "{}").get("code").getAsInt() == 401;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A new start goes to the login rather than the agreement: logging out removed the user
        // but left showDialog false.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SPUtils.getBoolean("showDialog", true));
    }
}
