package com.nordevex.aicamera.helper;

import android.os.SystemClock;

/**
 * Tells a second click within 1.5 s of the first from a single one.
 */
public final class DoubleClickHelper {

    private static long sLastClickTime;

    /** True when the previous call was less than 1.5 s ago. */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean twice = now - sLastClickTime < 1500;
        sLastClickTime = twice ? 0 : now;
        return twice;
    }
}
