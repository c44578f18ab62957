package com.nordevex.aicamera.bean;

/**
 * Pore / blackhead drawText. Both fields are JSON text themselves (lists of points or regions),
 * parsed again by the callers.
 */
public class DarawBean {
    private String regions;
    private String points;

    public String getRegions() {
        return regions;
    }

    public String getPoints() {
        return points;
    }
}
