package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * Stand-in for com.igexin.sdk.message.GTCmdMessage of the Getui push SDK (not served by Maven Central):
 * the result of a command sent to the push service. The app reads none of its fields.
 */
public class GTCmdMessage implements Serializable {
}
