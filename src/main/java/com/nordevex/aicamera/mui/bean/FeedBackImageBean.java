/*
 * Pairs an image Uri with a boolean flag; the constructor sets both, and setters can change them
 * later.
 */
package com.nordevex.aicamera.mui.bean;

import android.net.Uri;

public class FeedBackImageBean {

    private boolean flage=false;
    private Uri uri;

    /**
     * Argument order is the Uri first, then the flag.
     */
    public FeedBackImageBean(Uri uri, boolean flage) {
        this.flage = flage;
        this.uri = uri;
    }

    public boolean isFlage() {
        return flage;
    }

    public void setFlage(boolean flage) {
        this.flage = flage;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
