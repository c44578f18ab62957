package com.nordevex.aicamera.bean;

/**
 * Temporary upload credentials (reply to 1027); all three go to AliyunUploadFile.
 */
public class AlStsBean {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
