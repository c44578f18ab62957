package com.nordevex.aicamera.bean;

/**
 * Weibo user info; the keys follow the Weibo users/show reply.
 */
public class WeiboBean {
    private String idstr;
    private String name;
    private String profile_image_url;

    public String getIdstr() {
        return idstr;
    }

    public String getName() {
        return name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }
}
