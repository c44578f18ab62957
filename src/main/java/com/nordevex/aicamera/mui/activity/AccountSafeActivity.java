/*
 * Account security screen: it shows the user's phone in masked form and whether WeChat and Weibo
 * accounts are linked. It also lets the user bind or replace the phone, delete the account, and
 * link or unlink each third-party account. Server calls go through PublicInterfaceePresenetr with
 * an int code. setPublicInterfaceData supplies that code's parameters, and
 * onPublicInterfaceSuccess handles the response under the same code: 1019 account deletion, 1023
 * user info, 1024 jiebang, 1025 bangDing, 1113 Weibo user lookup. The shared fields type and oppid
 * carry state from a click or auth callback into the parameter map, so they must be set before the
 * matching request is sent.
 */
package com.nordevex.aicamera.mui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.dialog.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserInfoBean;
import com.nordevex.aicamera.bean.WeiboBean;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.mui.dialog.MessageDialog;
import com.nordevex.aicamera.utils.L;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.wxapi.WXEntryActivity;
import com.nordevex.aicamera.wxapi.WXInfo;
import com.nordevex.aicamera.wxapi.WxLoginListener;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 概述: 安全中心
 */
public final class AccountSafeActivity extends MyActivity implements PublicInterfaceView, WxLoginListener {
    @BindView(R.id.tv_bdsj)
    TextView tvBdsj;
    @BindView(R.id.tv_zx)
    TextView tvZx;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_wx_status)
    TextView tvWxStatus;
    @BindView(R.id.ll_bind_wx)
    LinearLayout llBindWx;
    @BindView(R.id.tv_wb_status)
    TextView tvWbStatus;
    @BindView(R.id.ll_bind_wb)
    LinearLayout llBindWb;
    /**
     * Created in initView and recreated in onResume if still null, so requests issued from
     * onResume onward have a presenter.
     */
    private PublicInterfaceePresenetr presenetr;
    //新浪微博SDK接口
    /** 认证后的 AccessToken */
    private Oauth2AccessToken mAccessToken;

    /**
     * Created in initView. loginToSina starts authorization with it, and onActivityResult feeds
     * the result back into it.
     */
    private SsoHandler mSsoHandler;

    /** 微博用户信息 */
    private WeiboBean weiboBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe2;
    }
    @Override
    protected void initView() {
        presenetr = new PublicInterfaceePresenetr(this);
        mSsoHandler = new SsoHandler(this);
    }

    @Override
    protected void initData() {
        // Registers this activity as the static WeChat login receiver, so loginListener runs when
        // WXEntryActivity gets the auth result.
        WXEntryActivity.setLoginListener(this);
        if (TextUtils.isEmpty(userBean().getUserPhone())) {
            tvStatus.setText("未绑定");
            tvPhone.setText("暂未绑定手机号，请前往绑定");
            tvBdsj.setText("去绑定");
        } else {
            String phone = "" + userBean().getUserPhone();
            // Keeps the first three characters and everything from index 7 on, so "13812345678"
            // becomes "138" + "****" + "5678". The stored phone needs at least seven characters.
            String tPhone = phone.substring(0, 3) + "****" + phone.substring(7);
            tvStatus.setText("已绑定");
            tvPhone.setText("" + tPhone);
            tvBdsj.setText("更换");
        }
        // Fetches user info (1023). The response sets the WeChat and Weibo status labels that
        // later clicks read.
        presenetr.getPostRequest(this, ServerUrl.getUserInfoById, 1023);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers through AccountSafeActivity_ViewBinding.
        ButterKnife.bind(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Guards against a missing presenter before any request can be sent from this resumed
        // state.
        if (presenetr==null){
            presenetr = new PublicInterfaceePresenetr(this);
        }
        // Repeats the phone display from initData, so the label picks up a bind or change made in
        // BindPhoneActivity or ReplcePhoneActivity once the user returns here.
        if (TextUtils.isEmpty(userBean().getUserPhone())) {
            tvStatus.setText("未绑定");
            tvPhone.setText("暂未绑定手机号，请前往绑定");
            tvBdsj.setText("去绑定");
        } else {
            String phone = "" + userBean().getUserPhone();
            String tPhone = phone.substring(0, 3) + "****" + phone.substring(7);
            tvStatus.setText("已绑定");
            tvPhone.setText("" + tPhone);
            tvBdsj.setText("更换");
        }
    }

    @OnClick({R.id.tv_bdsj, R.id.tv_zx ,R.id.ll_bind_wb,R.id.ll_bind_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bdsj://绑定手机号
                // With no stored phone this opens the bind screen; otherwise it opens the replace
                // screen.
                if (TextUtils.isEmpty(userBean().getUserPhone())){
                    startActivity(BindPhoneActivity.class);
                }else {
                    startActivity(ReplcePhoneActivity.class);
                }
                break;
            case R.id.tv_zx://注销账号
                new MessageDialog.Builder(this)
                        .setTitle("")
                        .setMessage("是否注销该账号，一经注销数据不可恢复")
                        // 确定按钮文本
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // This loading state is hidden by showComplete, either in the 1019
                                // success branch or in onPublicInterfaceError.
                                showLoading();
                                presenetr.getPostRequest(AccountSafeActivity.this, ServerUrl.deleteUser, 1019);
                            }
                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                break;
            case R.id.ll_bind_wb://微博绑定
                // The label text serves as the bound state. The 1023 and 1024 responses set it, so
                // "未绑定" starts Weibo authorization and any other text offers unbinding.
                if ("未绑定".equals(tvWbStatus.getText())){
                    loginToSina();
                }else {
                    new MessageDialog.Builder(this)
                            .setTitle("解除微博绑定")
                            .setMessage("将解除与该微博账号的绑定关系，解绑后将无法使用该微博账号登录")
                            // 确定按钮文本
                            .setConfirm(getString(R.string.common_confirm))
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener() {

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // 2 marks Weibo. It is set before the request so that both the
                                    // 1024 parameters and the 1024 success branch refer to Weibo.
                                    type = 2;
                                    presenetr.getPostRequest(AccountSafeActivity.this, ServerUrl.jiebang, 1024);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            })
                            .show();
                }
                break;
            case R.id.ll_bind_wx://微信绑定
                if ("未绑定".equals(tvWxStatus.getText())){
                    // The API is created and registered with the app id before the install check
                    // and the auth request use it.
                    api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
                    api.registerApp("YOUR_WX_APP_ID");
                    // If no WeChat client is installed, the method shows a toast and returns
                    // without sending anything.
                    if (!api.isWXAppInstalled()) {
                        Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    // The auth result does not come back here. It arrives through WXEntryActivity
                    // at loginListener.
                    api.sendReq(req);
                }else {
                    new MessageDialog.Builder(this)
                            .setTitle("解除微信绑定")
                            .setMessage("将解除与该微信账号的绑定关系，解绑后将无法使用该微信账号登录")
                            // 确定按钮文本
                            .setConfirm(getString(R.string.common_confirm))
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener() {

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // 1 marks WeChat for the 1024 parameters and the 1024 success
                                    // branch.
                                    type = 1;
                                    presenetr.getPostRequest(AccountSafeActivity.this, ServerUrl.jiebang, 1024);

                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            })
                            .show();

                }
                break;
        }
    }


    @Override
    public Map<String, Object> setPublicInterfaceData(int code) {
        // Builds the request parameters for each known code. Any other code returns null instead
        // of a map.
        Map<String, Object> params = new HashMap<>();
        switch (code) {
            case 1019:
                params.put("userId", "" + userBean().getUserId());
                break;
            case 1023:
                params.put("userId", "" + userBean().getUserId());
                break;
            case 1024:
                params.put("userId", "" + userBean().getUserId());
                // type selects which account is unlinked: 1 for WeChat, 2 for Weibo.
                params.put("type", ""+type);
                break;
            case 1025:
                params.put("userId", "" + userBean().getUserId());
                params.put("type", ""+type);
                // oppid is the WeChat openid or the Weibo idstr, set just before the 1025 request
                // is sent.
                params.put("threePartUserCode", ""+oppid);
                break;
            case 1113:
                // Token and uid come from the Weibo authorization stored in mAccessToken.
                params.put("access_token", mAccessToken.getToken());
                params.put("uid", mAccessToken.getUid());
                break;
            default:
                return null;
        }
        return params;
    }

    @Override
    public void onPublicInterfaceSuccess(String result, int statusCode, int code) {
        switch (code) {
            case 1019:
                showComplete();
                // After deletion, stored preferences are cleared. NEW_TASK|CLEAR_TASK then starts
                // the login screen on an empty back stack, so no earlier screen can be returned
                // to.
                SPUtils.removeAll();
                Intent intent = new Intent(this,LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case 1023:
                // An empty openId marks WeChat as unbound, and an empty weiBo marks Weibo as
                // unbound. If parsing yields null, both labels stay as they were.
                UserInfoBean bean = GsonUtils.getPerson(result, UserInfoBean.class);
                if (bean != null) {
                    if (TextUtils.isEmpty(bean.getOpenId())){
                        tvWxStatus.setText("未绑定");
                    }else {
                        tvWxStatus.setText("已绑定");
                    }
                    if (TextUtils.isEmpty(bean.getWeiBo())){
                        tvWbStatus.setText("未绑定");
                    }else {
                        tvWbStatus.setText("已绑定");
                    }
                }
                break;
            case 1024://解绑
                // type still holds the value set in the confirm dialog. Resetting the label to
                // "未绑定" makes the next tap start binding again.
                if (type==1){
                    ToastUtils.show("微信已解绑");
                    tvWxStatus.setText("未绑定");
                }else {
                    ToastUtils.show("微博已解绑");
                    tvWbStatus.setText("未绑定");
                }
                break;
            case 1025://绑定
                showComplete();
                // After a successful bind, user info is fetched again so the labels show the new
                // state.
                presenetr.getPostRequest(this, ServerUrl.getUserInfoById, 1023);
                break;
            case 1113://微博用户信息
                L.e("微博===="+result);
                // If the response parses, its idstr becomes oppid with type 2 and a bangDing
                // request follows. A null result only shows a toast.
                weiboBean = GsonUtils.getPerson(result, WeiboBean.class);
                if (weiboBean!=null){
                    type = 2;
                    oppid = weiboBean.getIdstr();
                    showLoading();
                    presenetr.getPostRequest(this, ServerUrl.bangDing, 1025);
                }else {
                    ToastUtils.show("授权失败");
                }
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String result, int type) {
        // Hides loading for any failed code. The labels, type and oppid are left unchanged.
        showComplete();

    }

    //微信sdk接口
    private IWXAPI api;
    /**
     * Shared account selector: 1 for WeChat, 2 for Weibo. It is set by the unbind dialogs,
     * loginListener and the 1113 response.
     */
    int type = 1;
    /**
     * Third-party user id sent as threePartUserCode with code 1025.
     */
    String oppid = "";
    WXInfo wxInfo;

    @Override
    public void loginListener(WXInfo resultBean) {
        wxInfo = resultBean;
        type = 1;
        oppid = resultBean.openid;
        showLoading();
        presenetr.getPostRequest(this, ServerUrl.bangDing, 1025);
    }

    /**
     * 登录
     */
    private void loginToSina() {
        // Starts Weibo SSO authorization. The outcome reaches this listener only after
        // onActivityResult forwards it.
        mSsoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
                mAccessToken = oauth2AccessToken;
                // Only a valid session triggers the user lookup. An invalid token ends here
                // silently.
                if (mAccessToken.isSessionValid()) {
                    ToastUtils.show("授权成功");
                    presenetr.getGetRequestOther(AccountSafeActivity.this, ServerUrl.getWeiboUserShow, 1113);
                }
            }

            @Override
            public void cancel() {
                ToastUtils.show("取消授权");
            }

            @Override
            public void onFailure(WbConnectErrorMessage e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        if (mSsoHandler != null) {
            // Passes every activity result to SsoHandler, so the WbAuthListener given in
            // loginToSina receives the authorization outcome.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
