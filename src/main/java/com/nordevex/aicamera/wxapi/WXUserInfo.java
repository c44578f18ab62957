/*
 * Fetches the user profile with an access token and openid as the second step of the login chain,
 * issuing a GET with tag 1111 as soon as it is constructed. A parsed profile with an openid goes
 * to the listener; anything else, including a request error, closes the activity without a
 * message.
 */
package com.nordevex.aicamera.wxapi;

import android.app.Activity;
import android.content.Context;

import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.utils.L;

import java.util.Map;

public class WXUserInfo implements PublicInterfaceView {
	private final String access_token;
	private final String openId;
	private final Context context;
	private final DataCallBackLinstener<WXInfo> userInfoDataCallBackLinstener;

	public WXUserInfo(String access_token, String openId, Context context, DataCallBackLinstener<WXInfo> userInfoDataCallBackLinstener) {
		this.userInfoDataCallBackLinstener = userInfoDataCallBackLinstener;
		this.access_token = access_token;
		this.context = context;
		this.openId = openId;
		loadUserInfo();
	}

	private void loadUserInfo() {
		PublicInterfaceePresenetr publicInterfaceePresenetr = new PublicInterfaceePresenetr(this,(Activity) context);
        // The context is cast to Activity here and in every failure path, so it must be an
        // activity.
        publicInterfaceePresenetr.getGetRequestOther((Activity) context, ServerUrl.getWXUserInfo(access_token, openId), 1111);
	}

	@Override
	public void onPublicInterfaceSuccess(String response, int msg, int tag) {
		if (tag == 1111) {
			WXInfo person = GsonUtils.getPerson(response, WXInfo.class);
			// A null parse result, or an error answer without an openid, ends the chain by closing
			// the activity. The listener is called without a null check, so it must be non-null here.
			if (person != null && person.openid != null) {
				L.e("Https", "weixininfo====" + "onResponse: ");
				userInfoDataCallBackLinstener.onData(person);
			} else {
				((Activity) context).finish();
			}
		}
	}

	@Override
	public void onPublicInterfaceError(String response, int tag) {
		// Unlike WXToken, a request error here closes the screen without a toast.
		if (tag == 1111) {
			((Activity) context).finish();
		}
	}

	@Override
	public Map<String, Object> setPublicInterfaceData(int tag) {
		return null;
	}
}
