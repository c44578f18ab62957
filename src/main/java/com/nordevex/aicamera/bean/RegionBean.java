package com.nordevex.aicamera.bean;

/**
 * One {x, y} vertex or detection point of a drawText.
 */
public class RegionBean {
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
