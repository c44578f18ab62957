package com.nordevex.aicamera;

import com.nordevex.aicamera.mui.activity.HomeActivity;
import com.nordevex.aicamera.mui.activity.SplashActivity;

import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** For the home jobs: home as the launcher opens it for a user, and what the stand-in kept. */
public abstract class HomeJobTest extends BackendTest {

    /**
     * ButterKnife's click listeners ignore a click until the one before has been posted through the
     * main looper; a test that ends right after a click leaves them shut for the next test.
     */
    @Before
    public void openClicks() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A tap, and the frame after it. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static HomeActivity openHome(String phone) throws Exception {
        logIn(phone);
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get(), HomeActivity.class);
    }

    /** A field of the stand-in's state (server, its store, a user...): the stand-in has no reader for these. */
    protected static Object kept(Object from, String field) throws Exception {
        Field f = from.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(from);
    }

    /** The stand-in's record of the user with this phone. */
    protected static Object keptUser(String phone) throws Exception {
        for (Object user : ((Map<?, ?>) kept(kept(server, "store"), "users")).values()) {
            if (phone.equals(kept(user, "userPhone"))) return user;
        }
        throw new AssertionError("no user " + phone);
    }
}
