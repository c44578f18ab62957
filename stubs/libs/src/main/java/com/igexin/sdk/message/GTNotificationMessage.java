package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * Stand-in for com.igexin.sdk.message.GTNotificationMessage of the Getui push SDK (not served by Maven Central):
 * a notification message, as shown or clicked. The app reads none of its fields.
 */
public class GTNotificationMessage implements Serializable {
}
