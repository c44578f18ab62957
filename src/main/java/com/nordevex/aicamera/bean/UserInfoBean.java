package com.nordevex.aicamera.bean;

/**
 * Third-party bindings of the account; an empty value means not bound.
 */
public class UserInfoBean {
    private String openId;
    private String weiBo;

    public String getOpenId() {
        return openId;
    }

    public String getWeiBo() {
        return weiBo;
    }
}
