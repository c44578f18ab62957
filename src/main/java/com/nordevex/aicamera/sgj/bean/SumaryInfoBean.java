/*
 * Carries three summed counters, a day count, a reverse-hours total and a skincare-seconds total,
 * as plain int fields with getters and setters; nothing here computes or checks them, so unset
 * values stay zero.
 */
package com.nordevex.aicamera.sgj.bean;

public class SumaryInfoBean {

    private int dayCount;
    private int reverseHoursSum;
    private int skincareSecondsSum;

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getReverseHoursSum() {
        return reverseHoursSum;
    }

    public void setReverseHoursSum(int reverseHoursSum) {
        this.reverseHoursSum = reverseHoursSum;
    }

    public int getSkincareSecondsSum() {
        return skincareSecondsSum;
    }

    public void setSkincareSecondsSum(int skincareSecondsSum) {
        this.skincareSecondsSum = skincareSecondsSum;
    }
}
