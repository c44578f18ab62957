package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for cn.jpush.android.api.JPushInterface of the JPush SDK (not served by Maven Central).
 * There is no JPush server here, so the device is never registered: the registration id stays ""
 * (what the SDK returns before registering) unless a run or a test hands one in through
 * deliverRegistrationID().
 */
public class JPushInterface {
    private static String registrationId = "";

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    /** Hook: the id the JPush server would have assigned. */
    public static void deliverRegistrationID(String id) {
        registrationId = id == null ? "" : id;
    }
}
