package com.nordevex.aicamera.utils;

import android.util.Log;

/**
 * Short log calls at error level.
 */
public final class L {

    public static void e(String msg) {
        e("L", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
