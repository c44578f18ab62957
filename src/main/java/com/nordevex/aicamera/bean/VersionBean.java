/*
 * The outer code and the nested data mirror the reply; data is null when the reply leaves it out,
 * so check it before reading the version or the URL.
 */
package com.nordevex.aicamera.bean;

/**
 * Version-check reply; code 0 with data means an update is offered.
 */
public class VersionBean {
    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String version;
        private String content;
        private String downloadUrl;
        /**
         * A primitive boolean, so it reads false when absent.
         */
        private boolean forceUpdate;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }
    }
}
