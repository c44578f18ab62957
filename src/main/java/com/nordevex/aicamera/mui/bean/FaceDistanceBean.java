package com.nordevex.aicamera.mui.bean;

/**
 * Framing limits for the face capture (1047): the face width must lie between minDistance and
 * maxDistance, in thousandths of the view width, and the left and right gaps may differ by at
 * most margin pixels.
 */
public class FaceDistanceBean {
    private int minDistance;
    private int maxDistance;
    private int margin;

    public FaceDistanceBean(int minDistance, int maxDistance, int margin) {
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
        this.margin = margin;
    }

    public int getMinDistance() {
        return minDistance;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public int getMargin() {
        return margin;
    }
}
