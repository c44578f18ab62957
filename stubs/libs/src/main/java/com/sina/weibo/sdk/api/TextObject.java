package com.sina.weibo.sdk.api;

/**
 * Stand-in for com.sina.weibo.sdk.api.TextObject of the old (4.x) Weibo SDK (not served by Maven
 * Central): the text part of a share.
 */
public class TextObject {
    public String text;
}
