/*
 * Opens Home for a logged-in user and checks its three-page pager and bottom navigation. It also
 * checks the face-distance settings Home saves as JSON in SPUtils, the update dialog that appears
 * when the server reports a newer version, and the double back press that leaves the app. The
 * latest version is set on the test server before Home opens, because the update check runs as
 * Home starts.
 */
package com.nordevex.aicamera.mui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nordevex.aicamera.HomeJobTest;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.bean.FaceDistanceBean;
import com.google.gson.Gson;
import com.nordevex.aicamera.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Home as the launcher reaches it for a stored user: the tabs, the face distance, the update check. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends HomeJobTest {

    @Test
    public void homeShowsThreeTabsAndStoresTheFaceDistance() throws Exception {
        server.setLatestVersion("1.0.0");
        HomeActivity home = openHome("13800000101");
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        BottomNavigationView nav = home.findViewById(R.id.bv_home_navigation);
        assertEquals(3, pager.getAdapter().getCount());
        // Home opens on the middle page, index 1, not the first.
        assertEquals(1, pager.getCurrentItem());
        // menu_home selects page 0 and home_message selects page 2.
        click(nav.findViewById(R.id.menu_home));
        assertEquals(0, pager.getCurrentItem());
        click(nav.findViewById(R.id.home_message));
        assertEquals(2, pager.getCurrentItem());
        // The centre button iv_bom returns to page 1 and checks the middle menu item, keeping the
        // pager and the menu in step.
        click(home.findViewById(R.id.iv_bom));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(nav.getMenu().getItem(1).isChecked());
        // The face distance is saved asynchronously, so the test waits for the stored JSON before
        // parsing it.
        await(() -> !SPUtils.getString("FaceDistance", "").isEmpty());
        FaceDistanceBean distance = new Gson().fromJson(SPUtils.getString("FaceDistance", ""), FaceDistanceBean.class);
        assertEquals(300, distance.getMinDistance());
        assertEquals(450, distance.getMaxDistance());
        assertEquals(650, distance.getMargin());
    }

    @Test
    public void aNewerVersionBringsTheUpdateDialog() throws Exception {
        // "1.2.0" is set as the server's latest so that the check finds a newer version and shows
        // the dialog.
        server.setLatestVersion("1.2.0");
        openHome("13800000102");
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The version label is the server's version prefixed with "V", for example "1.2.0" becomes
        // "V1.2.0".
        assertEquals("V1.2.0", ((TextView) dialog.findViewById(R.id.tv_update_size)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_update_content)).getText().length() > 0);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
        // The cancel button is visible, and tapping it dismisses the dialog.
        click(dialog.findViewById(R.id.versionchecklib_version_dialog_cancel));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        HomeActivity home = openHome("13800000103");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the emulated clock starts near 0
        // The first press only shows the exit hint and leaves Home running.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // The second press follows right after; idling 300 ms lets the work it posts run before
        // the finish is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(home.isFinishing());
    }
}
