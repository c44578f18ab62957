package com.allenliu.versionchecklib.v2.builder;

import android.os.Bundle;

/** Stand-in for CheckVersionLib (com.allenliu.versionchecklib) UIData: what the update dialog shows, plus a free bundle. */
public class UIData {
    private final Bundle versionBundle = new Bundle();
    private String content;
    private String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public Bundle getVersionBundle() {
        return versionBundle;
    }
}
