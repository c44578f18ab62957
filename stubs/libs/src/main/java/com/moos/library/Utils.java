package com.moos.library;

import android.content.Context;

/**
 * Stand-in for com.moos.library.Utils (moos' circle-progress-view, not served by Maven Central):
 * only the dp-to-pixel helper that the code calls.
 */
public class Utils {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
