package com.nordevex.aicamera.utils;

import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

/**
 * Device facts of this app install.
 */
public final class AppUtils {

    /** Settings.Secure.ANDROID_ID of this device and app signing key. */
    public static String getAndroidID() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
