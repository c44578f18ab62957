/*
 * Exchanges a login code for an access token as the first step of the login chain, starting the
 * request as soon as it is constructed. It posts to the token URL built from the code through
 * PublicInterfaceePresenetr with tag 1110, and its callbacks react only to that tag. On success it
 * hands access_token and openid to a new WXUserInfo, which continues the chain. On an error answer
 * or a failed request it shows a toast and closes the activity.
 */
package com.nordevex.aicamera.wxapi;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;

import java.util.Map;

public class WXToken implements PublicInterfaceView {
	private final String code;
	private final Context context;
	private final DataCallBackLinstener<WXInfo> userInfoDataCallBackLinstener;

	public WXToken(String code, Context context, @Nullable DataCallBackLinstener<WXInfo> userInfoDataCallBackLinstener) {
		this.code = code;
		this.context = context;
		this.userInfoDataCallBackLinstener = userInfoDataCallBackLinstener;
		Log.i("weixin","WXToken: ");
		loadToken();
	}

	private void loadToken() {
		Log.i("weixin","loadToken: ");
		// The context is cast to Activity, so the caller must pass an activity.
		PublicInterfaceePresenetr publicInterfaceePresenetr = new PublicInterfaceePresenetr(this,(Activity) context);
        publicInterfaceePresenetr.getPostRequestOther((Activity) context, ServerUrl.getWXToken(code),1110);
	}

	@Override
	public void onPublicInterfaceSuccess(String response, int msg, int tag) {
		if (tag == 1110) {
			Token person = GsonUtils.getPerson(response, Token.class);
			// Any non-null errmsg counts as failure: it shows a toast, closes the entry screen and
			// ends the chain, and the listener is never called.
			if (person.errmsg!=null){
				ToastUtils.show("微信Token出错");
				((Activity) context).finish();
				return;
			}
			// Constructing WXUserInfo starts the profile request; the same listener is passed
			// through unchanged.
			WXUserInfo wxUserInfo = new WXUserInfo(person.access_token, person.openid, context, userInfoDataCallBackLinstener);
		}
	}

	@Override
	public void onPublicInterfaceError(String response, int tag) {
		if (tag == 1110) {
			ToastUtils.show("微信Token出错");
			((Activity) context).finish();
		}

	}

	@Override
	public Map<String, Object> setPublicInterfaceData(int tag) {
		return null;
	}
}
