package com.sina.weibo.sdk.api;

/**
 * Stand-in for com.sina.weibo.sdk.api.WeiboMultiMessage of the old (4.x) Weibo SDK (not served by Maven
 * Central): the parts of one share.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
