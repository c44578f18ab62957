package com.nordevex.aicamera.mui.bean;

/**
 * EventBus event: whether the skin mirror is connected.
 */
public class CfjContentMessage {
    private final boolean content;

    public CfjContentMessage(boolean content) {
        this.content = content;
    }

    public boolean isContent() {
        return content;
    }
}
