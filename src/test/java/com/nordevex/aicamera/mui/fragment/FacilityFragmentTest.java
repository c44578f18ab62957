/*
 * Starts the app from SplashActivity into HomeActivity with location on or off, and checks the
 * device fragment's greeting, location-driven weather, notification bell and device cards against
 * the backend. openHub sets the location permission and providers before the splash screen starts,
 * and then returns the fragment through its static field. With location on, the test delivers an
 * AMapLocation through LocationStandIn.listener and waits for the weather. With location off, the
 * listener must stay null and the fallback views must show.
 */
package com.nordevex.aicamera.mui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.amap.api.location.AMapLocation;
import com.nordevex.aicamera.HomeJobTest;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.activity.HomeActivity;
import com.nordevex.aicamera.mui.activity.SplashActivity;
import com.nordevex.aicamera.utils.SPUtils;

import org.junit.Test;
import stub.devices.LocationStandIn;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The device hub: greeting, weather for the located city, the unread bell, the user's devices. */
@RunWith(RobolectricTestRunner.class)
public class FacilityFragmentTest extends HomeJobTest {

    private FacilityFragment openHub(boolean location) throws Exception {
        // The listener is static and outlives a test, so it is cleared first; a non-null value
        // afterwards means the fragment registered a listener in this run.
        LocationStandIn.listener = null;
        Application app = RuntimeEnvironment.getApplication();
        // When location is false nothing is granted, and both location and GPS are turned off.
        if (location) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(location);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, location);
        // next builds the screen of the given class that the splash screen started. The fragment
        // shown by that home screen is then read through its static field.
        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), HomeActivity.class);
        return FacilityFragment.facilityFragment;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void hubShowsGreetingWeatherUnreadBellAndDevices() throws Exception {
        logIn("13800000201");
        post("instrument/bind", "{\"macAddress\":\"AA:BB:CC:DD:EE:01\",\"instrumentType\":\"01\"}");
        View hub = openHub(true).getView();
        // Date.getHours gives local time, matched to the greeting boundaries: before 11 is
        // morning, 11 and 12 are noon, 13 to 17 are afternoon, and 18 on is evening. At 12:30, for
        // example, the expected text is Hi,中午好!.
        int hour = new Date().getHours();
        assertEquals(hour < 11 ? "Hi,早上好!" : hour < 13 ? "Hi,中午好!" : hour < 18 ? "Hi,下午好!" : "Hi,晚上好!", text(hub, R.id.tv_wenhou));
        // The listener may be registered after the fragment has loaded, so the test waits for it
        // before delivering a fix.
        await(() -> LocationStandIn.listener != null);
        AMapLocation fix = new AMapLocation("gps");
        fix.setProvince("广东省");
        fix.setCity("深圳市");
        fix.setDistrict("南山区");
        fix.setLatitude(22.53);
        fix.setLongitude(113.93);
        // The fix is delivered by hand through the registered listener, and its district, 南山区, is
        // what tv_address_text must then show.
        LocationStandIn.listener.onLocationChanged(fix);
        await(() -> !text(hub, R.id.tv_weather).isEmpty());
        assertEquals("南山区", text(hub, R.id.tv_address_text));
        // The weather must be a non-blank description, a space, then a low~high range whose
        // numbers may be negative, such as 多云 -3~5.
        assertTrue(text(hub, R.id.tv_weather).matches("\\S+ -?\\d+~-?\\d+"));
        assertTrue(text(hub, R.id.tv_shidu).endsWith("%"));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_address).getVisibility());
        // After the device list is fetched, exactly one type-01 device must be stored: the one
        // bound above.
        await(() -> SPUtils.getInstrumen("01").size() == 1);
        assertTrue(SPUtils.getMessageType());
        ImageView bell = hub.findViewById(R.id.iv_tongzhiz);
        // With unread messages reported by SPUtils, the bell must show icon_tongzhi_check.
        assertEquals(R.mipmap.icon_tongzhi_check, shadowOf(bell.getDrawable()).getCreatedFromResId());
        RecyclerView cards = hub.findViewById(R.id.recycler);
        // One bound device yields two adapter items.
        assertEquals(2, cards.getAdapter().getItemCount());
    }

    @Test
    public void withoutLocationOrDevicesTheHubShowsItsFallback() throws Exception {
        logIn("13800000202");
        // Marking the messages read on the server means the next fetch must clear the unread flag
        // that is set locally below.
        post("msg/messageRead", "{}");
        // Local values are seeded as a previous session might leave them. The await then shows the
        // fragment overwrote them from the server: the device list became an empty string (the
        // default x would not pass) and the unread flag became false.
        SPUtils.putInstrumens("[{\"instrumentType\":\"01\"}]");
        SPUtils.putMessageType(true);
        View hub = openHub(false).getView();
        await(() -> SPUtils.getString("Instrumens", "x").isEmpty() && !SPUtils.getMessageType());
        assertEquals("暂无定位", text(hub, R.id.tv_address_text));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_no_address).getVisibility());
        // With location off, no listener was ever registered.
        assertEquals(null, LocationStandIn.listener);
        assertEquals(R.mipmap.icon_tongzhi, shadowOf(((ImageView) hub.findViewById(R.id.iv_tongzhiz)).getDrawable()).getCreatedFromResId());
        // tv_address, shown when there is no location, must open the system location settings
        // screen.
        click(hub.findViewById(R.id.tv_address));
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
