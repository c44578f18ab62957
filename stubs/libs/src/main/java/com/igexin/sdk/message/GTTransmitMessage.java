package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * Stand-in for com.igexin.sdk.message.GTTransmitMessage of the Getui push SDK (not served by Maven Central):
 * a pass-through (transmission) message. The app reads none of its fields.
 */
public class GTTransmitMessage implements Serializable {
}
