package com.nordevex.aicamera.sgj.bean;

/**
 * Whether the device guide may be skipped.
 */
public class NlsgjGuide {
    private boolean skip;

    public boolean isSkip() {
        return skip;
    }
}
