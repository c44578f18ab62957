/*
 * Binds the simulated device, opens its info page from the home menu, and checks the name,
 * Bluetooth name, and dates that are shown.
 */
package com.nordevex.aicamera.sgj.activity;

import static org.junit.Assert.assertEquals;

import com.nordevex.aicamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** The bound device's information from the device home's menu. */
@RunWith(RobolectricTestRunner.class)
public class SpyInfoActivityTest extends SgjTest {

    @Test
    public void showsTheBoundDevice() throws Exception {
        bind();
        SpyHomeActivity home = open(SpyHomeActivity.class);
        menu(home, R.id.tv_menu_info);
        SpyInfoActivity info = go(home, SpyInfoActivity.class);
        // "设备名称" is the placeholder text shown until the device data arrives.
        await(() -> !text(info, R.id.tv_name).equals("设备名称"));
        assertEquals("射频美容仪", text(info, R.id.tv_name));
        assertEquals("SGNL-0001", text(info, R.id.tv_ble_name));
        // Because the device was bound during this test, its first-use date is today and its
        // expiry is two years after that.
        assertEquals(LocalDate.now().toString(), text(info, R.id.tv_first_date));
        assertEquals(LocalDate.now().plusYears(2).toString(), text(info, R.id.tv_exp_date));
    }
}
