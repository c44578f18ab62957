/*
 * Three independent time-window throttles that share one pattern: each call compares the current
 * time with its own last-call time, then stores the current time whatever the result. The windows
 * are 600 ms for control commands, 6 seconds for isCommint and 2 seconds for toasts, all measured
 * on the wall clock.
 */
package com.nordevex.aicamera.utils;

public class PreventUtils {
    private static long lastClickTime;
    private static long lastContentTime;
    private static long lastToastTime;

    private static final int MIN_CLICK_DELAY_TIME = 600;

    //防止控制发送指令过快
    public static boolean isClickAllowed() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // The time is updated even on rejection, so taps every 500 ms keep failing: after an
        // allowed tap at 0, the taps at 500 and 1000 each see only 500 ms.
        lastClickTime = currentClickTime;
        return flag;
    }

    public static boolean isCommint() {
        long currentClickTime = System.currentTimeMillis();
        boolean flag = (currentClickTime - lastContentTime) >= 6000;
        lastContentTime = currentClickTime;
        return flag;
    }

    public static boolean isToastAllowed() {
        long currentClickTime = System.currentTimeMillis();
        boolean flag = (currentClickTime - lastToastTime) >= 2000;
        lastToastTime = currentClickTime;
        return flag;
    }

}
