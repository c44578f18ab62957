/*
 * Receives the WeChat open SDK's result intent and dispatches it through IWXAPI to onResp, closing
 * itself after login, share, cancel and error results. A successful login passes its code to
 * WXToken, which exchanges it for a token and then a user profile via WXUserInfo. The profile ends
 * at the static login listener, while a successful share shows a toast. Opening and closing use
 * custom slide animations.
 */
package com.nordevex.aicamera.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.utils.L;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.nio.charset.StandardCharsets;

final public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    private IWXAPI api;
    /**
     * Static, so every instance shares it; it must be set before a login response arrives, because
     * onData calls it with no null check.
     */
    public static WxLoginListener wxLoginListener;

    public static void setLoginListener(WxLoginListener wxLoginListener) {
        WXEntryActivity.wxLoginListener = wxLoginListener;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wlogin);
        BarUtils.setStatusBarColor(this,getColor(R.color.transparent));
        BarUtils.setNavBarColor(this,getColor(R.color.transparent));
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        try {
            Intent intent = getIntent();
            // handleIntent calls back onReq or onResp on this activity with the parsed result.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {


        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // An ERR_OK response whose type is neither login nor share matches no case and
                // leaves the activity open.
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        //拿到了微信返回的code,立马再去请求access_token
                        String code = ((SendAuth.Resp) baseResp).code;
                        new WXToken(code, this, new DataCallBackLinstener<WXInfo>() {
                            @Override
                            public void onData(WXInfo data) {
                                // A null nickname logs as an empty string; otherwise the trimmed
                                // name's bytes are Base64-encoded.
                                L.e("Https", (data.nickname == null ? "" : Base64.encodeToString(toUtf8(data.nickname.trim()).getBytes(), Base64.DEFAULT)) + "             " + data.unionid + "              " + data.headimgurl);
                                wxLoginListener.loginListener(data);
                                // This finish runs only after the whole token and profile chain
                                // has succeeded; failures in that chain finish from WXToken or
                                // WXUserInfo.
                                finish();
                            }
                        });
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
                break;

            //发送取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            //发送被拒绝
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            default:
                finish();
                break;

        }
    }

    /**
     * Encodes to UTF-8 and decodes back, giving the same text for a well-formed string; a null
     * argument throws.
     */
    public static String toUtf8 (String s) {
        return new String(s.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // The slide-in animation is applied right after the start call so it replaces the default
        // transition.
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_left_out);
    }
}
