/*
 * Exposes one custom permission name as a constant under Manifest.permission for code lookup.
 */
package com.nordevex.aicamera;

public final class Manifest  {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.nordevex.aicamera.permission.JPUSH_MESSAGE";
  }
}
