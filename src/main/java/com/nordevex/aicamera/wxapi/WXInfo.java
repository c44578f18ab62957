/*
 * User profile fields parsed from the user-info response; WXUserInfo requires openid to be
 * non-null before passing the object on.
 */
package com.nordevex.aicamera.wxapi;

import java.util.List;

public class WXInfo {
    public String openid;
    public String nickname;
    public int sex;
    public String country;
    public String province;
    public String city;
    public List<String> privilege;
    public String unionid;
    public String headimgurl;
}
