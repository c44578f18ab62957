/*
 * Static getters that pass through values the Android build writes into BuildConfig: package id,
 * version code and name, flavor and debug flag.
 */
package com.nordevex.aicamera.other;

import com.nordevex.aicamera.BuildConfig;

/**
 *        定义一些常量
 */
public final class AppConfig {

    /** 应用包名 */
    public static String getPackageName() {
        return BuildConfig.APPLICATION_ID;
    }

    /** 应用版本 */
    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    /** 渠道名 */
    public static String getProductFlavors() {
        return BuildConfig.FLAVOR;
    }

    /** 应用版本名 */
    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /** 是否为 Debug 模式 */
    public static boolean isDebug() {
        // Fixed at compile time for each build variant.
        return BuildConfig.DEBUG;
    }
}
