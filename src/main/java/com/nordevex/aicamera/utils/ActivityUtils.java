package com.nordevex.aicamera.utils;

import android.app.Activity;
import android.content.Context;

import com.nordevex.aicamera.helper.ActivityStackManager;

/**
 * Activity checks that blankj's ActivityUtils does not offer.
 */
public final class ActivityUtils {

    /** True when the activity in front is of the class with this full name. */
    public static boolean isForeground(Context context, String className) {
        Activity activity = ActivityStackManager.getInstance().getResumedActivity();
        return activity != null && activity.getClass().getName().equals(className);
    }
}
