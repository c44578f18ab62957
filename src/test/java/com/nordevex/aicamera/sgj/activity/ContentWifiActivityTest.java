/*
 * Puts the device on Wi-Fi over BLE from the connect screen and checks both outcomes. The right
 * password makes the device join, closes the screen, opens the session screen and records the
 * device's MAC as bound on the server. A wrong password shows the error state and binds nothing.
 */
package com.nordevex.aicamera.sgj.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.nordevex.aicamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device is put on the home Wi-Fi over BLE and bound to the account. */
@RunWith(RobolectricTestRunner.class)
public class ContentWifiActivityTest extends SgjTest {

    private ContentWifiActivity wifi() throws Exception {
        // The device knows one network, "home" with password "pass1234", so only that pair can
        // join.
        sgj.addWifiNetwork("home", "pass1234");
        return connect(fromHome(), ContentWifiActivity.class);
    }

    private void join(ContentWifiActivity wifi, String ssid, String password) {
        ((EditText) wifi.findViewById(R.id.et_wifi_name)).setText(ssid);
        ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText(password);
        // sl_bine submits the form; 300 ms of looper time lets the BLE exchange and the UI update
        // run.
        wifi.findViewById(R.id.sl_bine).performClick();
        idle(300);
    }

    @Test
    public void joinsTheWifiBindsTheDeviceAndStartsTheSession() throws Exception {
        ContentWifiActivity wifi = wifi();
        join(wifi, "home", "pass1234");
        assertEquals("home", sgj.getJoinedWifi());
        // On success the screen finishes and hands over to the session screen.
        await(() -> wifi.isFinishing());
        go(wifi, NursingActivity.class);
        // The server's first bound instrument for this user carries the device's MAC.
        assertEquals(sgj.getWifiMac(), post("instrument/list", "{\"userId\":\"" + user.getUserId() + "\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("macAddress").getAsString());
    }

    @Test
    public void aWrongPasswordIsShownAndNothingIsBound() throws Exception {
        ContentWifiActivity wifi = wifi();
        join(wifi, "home", "wrong");
        // The error panel shows the reason, and the button changes to a retry.
        assertEquals("密码错误", text(wifi, R.id.tv_error_msg));
        assertEquals(View.VISIBLE, wifi.findViewById(R.id.ll_error).getVisibility());
        assertEquals("重新连接", text(wifi, R.id.btn_content));
        assertEquals(0, post("instrument/list", "{}").getAsJsonArray("data").size());
    }
}
