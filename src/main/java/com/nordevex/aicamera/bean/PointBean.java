package com.nordevex.aicamera.bean;

import java.io.Serializable;

/**
 * One {x, y} point. Serializable because report extras carry lists of it.
 */
public class PointBean implements Serializable {
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
