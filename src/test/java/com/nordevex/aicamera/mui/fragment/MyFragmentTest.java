/*
 * Opens home for a logged-in user and checks MyFragment's user details and the About us screen,
 * then the version check when the server's latest version equals the app's own. openHome and click
 * come from HomeJobTest. The fragment is found among home's fragments after its tab is selected,
 * and the About screen is reached through next.
 */
package com.nordevex.aicamera.mui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nordevex.aicamera.HomeJobTest;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.activity.AboutUsActivity;
import com.nordevex.aicamera.mui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My page: name, masked phone and avatar; About us; the update check that finds nothing newer. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends HomeJobTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myPageShowsTheUserAndAboutUs() throws Exception {
        HomeActivity home = openHome("13800000601");
        // home_message selects the page holding MyFragment, which is then found by type among the
        // fragment manager's pages.
        click(home.findViewById(R.id.home_message));
        View my = null;
        for (Fragment page : home.getSupportFragmentManager().getFragments()) if (page instanceof MyFragment) my = page.getView();
        assertEquals("用户0601", text(my, R.id.tv_name));
        // The phone number 13800000601 is shown with five middle digits replaced: 138, then *****,
        // then 0601.
        assertEquals("138*****0601", text(my, R.id.tv_change_user_info));
        ImageView avatar = my.findViewById(R.id.iv_pic);
        // The avatar arrives later, so the test waits until the image view holds a BitmapDrawable.
        await(() -> avatar.getDrawable() instanceof BitmapDrawable);
        click(my.findViewById(R.id.tv_gywm));
        AboutUsActivity about = next(home, AboutUsActivity.class);
        assertEquals("AI Camera", text(about.getWindow().getDecorView(), R.id.tv_about_name));
        assertEquals("版本 1.0.0 (100)", text(about.getWindow().getDecorView(), R.id.tv_about_version));
    }

    @Test
    public void theSameVersionSaysItIsTheLatest() throws Exception {
        // The server reports 1.0.0, the same as the version name shown in About us, so the check
        // must find nothing newer.
        server.setLatestVersion("1.0.0");
        HomeActivity home = openHome("13800000602");
        Thread.sleep(600); // the update check on opening home makes an earlier click a double click
        click(home.findViewById(R.id.tv_update_v));
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("已经是最新版本啦！", text(dialog.getWindow().getDecorView(), R.id.tv_update_content));
        // The dialog's cancel view must close it.
        click(dialog.findViewById(R.id.versionchecklib_version_dialog_cancel));
        assertTrue(!dialog.isShowing());
    }
}
