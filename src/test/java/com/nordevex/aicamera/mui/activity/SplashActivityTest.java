/*
 * Checks where the splash screen sends the user: the agreement on a first run, the login once the
 * agreement is accepted but no user is stored, and home for a stored user.
 */
package com.nordevex.aicamera.mui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nordevex.aicamera.BackendTest;
import com.nordevex.aicamera.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: agreement first, then home for a stored user, else the login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends BackendTest {

    /**
     * Builds a splash and returns the class name of the activity it starts.
     */
    private String next() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheAgreement() {
        assertEquals(PactionActivity.class.getName(), next());
    }

    @Test
    public void acceptedAgreementWithoutUserGoesToLogin() {
        // False in showDialog marks the agreement as accepted.
        SPUtils.putBoolean("showDialog", false);
        assertEquals(LoginActivity.class.getName(), next());
    }

    @Test
    public void storedUserGoesHome() throws Exception {
        // Logging in stores the user the splash looks for.
        logIn("13800000001");
        assertEquals(HomeActivity.class.getName(), next());
    }
}
