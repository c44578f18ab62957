package com.nordevex.aicamera.utils;

import android.os.Build;

/**
 * Facts about the phone.
 */
public final class SystemUtil {

    /** The phone model, e.g. "Pixel 7". */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
