/*
 * Fields of the token response parsed by GsonUtils.getPerson; WXToken reads errmsg, access_token
 * and openid.
 */
package com.nordevex.aicamera.wxapi;

public class Token {
	public int errcode;
	public String access_token;
	public int expires_in;
	public String refresh_token;
	public String openid;
	public String scope;
	public String unionid;
	public String errmsg;
}
