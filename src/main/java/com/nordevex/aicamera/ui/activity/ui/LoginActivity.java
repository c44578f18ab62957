/*
 * Signs a user in either with a phone number plus SMS code, or through WeChat or Weibo
 * authorization, and every route except the code request needs one of two accepted invite codes.
 * Clicks pass a numeric type code to the presenter. The same codes select the parameter map in
 * setPublicInterfaceData and the handling in onPublicInterfaceSuccess and onPublicInterfaceError.
 * Third-party results arrive asynchronously, through loginListener for WeChat and the SsoHandler
 * callback for Weibo. Those results are stored in fields that later parameter maps read. A
 * successful login stores the user JSON and token in SPUtils. It then opens BindPhoneActivity,
 * UserInfoActivity or HomeActivity and finishes this screen.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.ScaleImageView;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserChangeBean;
import com.nordevex.aicamera.bean.UserDataBean;
import com.nordevex.aicamera.bean.WeiboBean;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.ui.activity.HomeActivity;
import com.nordevex.aicamera.ui.activity.WebActivity;
import com.nordevex.aicamera.utils.L;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.SystemUtil;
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
import java.util.List;
import java.util.Map;

public class LoginActivity extends MyActivity implements PublicInterfaceView, WxLoginListener {
    @BindView(R.id.cv_login_code)
    CountdownView cvLoginCode;
    @BindView(R.id.iv_login_wx)
    ScaleImageView ivLoginWx;
    @BindView(R.id.iv_login_qq)
    ScaleImageView ivLoginQq;
    @BindView(R.id.et_login_phone)
    ClearEditText etLoginPhone;
    @BindView(R.id.et_login_password)
    ClearEditText etLoginPassword;
    @BindView(R.id.btn_login_commit)
    ImageView btnLoginCommit;
    @BindView(R.id.et_yqm)
    ClearEditText etYqm;
    @BindView(R.id.tv_yhxy)
    TextView tvYhxy;
    @BindView(R.id.tv_ysxy)
    TextView tvYsxy;
    
    /**
     * Created in initView and used for every network request on this screen. The activity passes
     * itself as the first argument of each request.
     */
    private PublicInterfaceePresenetr presenetr;
    /**
     * The JPush registration ID, read once in initView. It is sent as aliasId for the phone login
     * and both third-party logins.
     */
    private String registrationID;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login2;
    }
    
    private IWXAPI api;
    private List<UserChangeBean.RowsBean> rows;
    
    @Override
    protected void initView() {
        presenetr = new PublicInterfaceePresenetr(this);
        
        // Read at initView time. If it is null, the "" + registrationID concatenations below send
        // the text null.
        registrationID = JPushInterface.getRegistrationID(this);
        // Must exist before loginToSina or onActivityResult runs, because both use it without
        // creating it.
        mSsoHandler = new SsoHandler(this);
    }
    
    @Override
    protected void initListener() {
        super.initListener();
        // Both watchers use the same rule: the submit button becomes clickable only when the phone
        // field has exactly 11 characters and the code field at least 6. For example, 11 and 6
        // enable it with the checked image, while 10 and 6 disable it again.
        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
            }
            
            @Override
            public void afterTextChanged(Editable editable) {
                if (etLoginPhone.getText().toString().length() == 11 && etLoginPassword.getText().toString().length() >= 6) {
                    btnLoginCommit.setFocusable(true);
                    btnLoginCommit.setClickable(true);
                    // The current drawable is passed as placeholder, so the old image stays shown
                    // while Glide loads the new one.
                    Glide.with(LoginActivity.this).load(R.mipmap.btn_login_check).placeholder(btnLoginCommit.getDrawable()).into(btnLoginCommit);
                } else {
                    btnLoginCommit.setFocusable(false);
                    btnLoginCommit.setClickable(false);
                    Glide.with(LoginActivity.this).load(R.mipmap.btn_login).placeholder(btnLoginCommit.getDrawable()).into(btnLoginCommit);
                }
            }
        });
        
        // Mirrors the phone watcher, so editing either field re-evaluates the button state.
        etLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
            }
            
            @Override
            public void afterTextChanged(Editable editable) {
                if (etLoginPhone.getText().toString().length() == 11 && etLoginPassword.getText().toString().length() >= 6) {
                    btnLoginCommit.setFocusable(true);
                    btnLoginCommit.setClickable(true);
                    Glide.with(LoginActivity.this).load(R.mipmap.btn_login_check).into(btnLoginCommit);
                } else {
                    btnLoginCommit.setFocusable(false);
                    btnLoginCommit.setClickable(false);
                    Glide.with(LoginActivity.this).load(R.mipmap.btn_login).into(btnLoginCommit);
                }
            }
        });
    }
    
    @Override
    protected void initData() {
        // Registers this activity with WXEntryActivity so that a WeChat authorization result
        // reaches loginListener.
        WXEntryActivity.setLoginListener(this);
        
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }
    
    @OnClick({R.id.btn_login_commit, R.id.cv_login_code, R.id.iv_login_wx, R.id.iv_login_qq, R.id.tv_yhxy, R.id.tv_ysxy})
    public void onViewClicked(View view) {
        // One handler serves all six click targets, chosen by view ID.
        switch (view.getId()) {
            case R.id.btn_login_commit:
                // Checks run in this order: empty phone, phone length not 11, empty code, empty
                // invite code, then invite code match. The first failure shows a toast and returns
                // before any request.
                L.e("极光推送registrationID：" + registrationID);
                //登录接口
                
                if (TextUtils.isEmpty(etLoginPhone.getText().toString().trim())) {
                    ToastUtils.show( "请输入手机号");
                    return;
                }
                if (etLoginPhone.getText().toString().length() != 11) {
                    ToastUtils.show( "请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(etLoginPassword.getText().toString().trim())) {
                    ToastUtils.show( "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(etYqm.getText().toString().trim())) {
                    ToastUtils.show( "请输入邀请码");
                    return;
                }
                // Only these two invite codes are accepted. Any other value just shows a toast.
                if ("SGJ123456".equals(etYqm.getText().toString().trim()) || "SGJ594063".equals(etYqm.getText().toString().trim())) {
                    showLoading();
                    // Type 1001 makes setPublicInterfaceData send the phone, the SMS code from
                    // etLoginPassword, aliasId and the device model. The loading shown here is
                    // hidden on success or error.
                    presenetr.getPostRequest(this, ServerUrl.LOGIN, 1001);
                } else {
                    ToastUtils.show( "请输入正确邀请码");
                }
                
                break;
            case R.id.cv_login_code:
                //验证码接口
                if (etLoginPhone.getText().toString().length() != 11) {
                    // Returns the countdown view to its idle state, so the user can tap it again
                    // once the number is fixed.
                    cvLoginCode.resetState();
                    ToastUtils.show( "请输入正确手机号");
                    return;
                }
                // Type 1014 requests an SMS code with authType login.
                presenetr.getPostRequest(this, ServerUrl.sedMsg, 1014);
                
                break;
            case R.id.iv_login_wx:
                // WeChat login needs the same invite code check as the phone login.
                if (TextUtils.isEmpty(etYqm.getText().toString().trim())) {
                    ToastUtils.show( "请输入邀请码");
                    return;
                }
                //微信登录
                if ("SGJ123456".equals(etYqm.getText().toString().trim()) || "SGJ594063".equals(etYqm.getText().toString().trim())) {
                    //判断微信是否安装
                    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
                    // The app is registered before the install check. If WeChat is missing, a
                    // toast is shown and no request is sent.
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    boolean b = api.isWXAppInstalled();
                    if (!b) {
                        Toast.makeText(LoginActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Sends an authorization request with scope snsapi_userinfo. The outcome comes
                    // back later through loginListener, not through this method.
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                } else {
                    ToastUtils.show( "请输入正确邀请码");
                }
                
                break;
            case R.id.iv_login_qq:
                if (TextUtils.isEmpty(etYqm.getText().toString().trim())) {
                    ToastUtils.show( "请输入邀请码");
                    return;
                }
                if ("SGJ123456".equals(etYqm.getText().toString().trim()) || "SGJ594063".equals(etYqm.getText().toString().trim())) {
                    // The button bound as iv_login_qq starts Weibo authorization. The chain is
                    // loginToSina, a 1113 user lookup, then a 10210 login.
                    loginToSina();
                }else {
                    ToastUtils.show( "请输入正确邀请码");
                }
                
                break;
            case R.id.tv_yhxy:
                // Both agreement pages are HTML files bundled in the app's assets.
                WebActivity.start(this, "file:///android_asset/pfyhxy.html");
                break;
            case R.id.tv_ysxy:
                WebActivity.start(this, "file:///android_asset/pfysxy.html");
                break;
        }
    }

    /**
     * Scans the installed package list linearly. It returns true on the first exact name match,
     * and false when the list is null or nothing matches.
     */
    public static boolean isInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> list = packageManager.getInstalledPackages(0);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                PackageInfo packageInfo = list.get(i);
                if (packageInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * ============presenetr==================
     */
    @Override
    public Map<String, Object> setPublicInterfaceData(int type) {
        // Builds a new map for each request type. The keys must match what the server expects for
        // that type.
        Map<String, Object> map = new HashMap<>();
        Log.e("aliasId", "aliasId:" + registrationID);
        switch (type) {
            case 1001:
                map.put("userPhone", etLoginPhone.getText().toString().trim());
                map.put("authCode", etLoginPassword.getText().toString().trim());
                // aliasId and userPhoneModel are prefixed with "", so a null value is sent as the
                // text null rather than omitted.
                map.put("aliasId", "" + registrationID);
                map.put("userPhoneModel", "" + SystemUtil.getSystemModel());
                return map;
            case 1002:
                map.put("userPhone", "" + etLoginPhone.getText().toString().trim());
                return map;
            case 1014:
                map.put("authType", "login");
                // A code request for login sends an empty userId.
                map.put("userId", "");
                map.put("userPhone", "" + etLoginPhone.getText().toString().trim());
                return map;
            case 1021:
                // type2 is 1 here, because loginListener set it, and user must already be filled
                // by loginListener or this case throws.
                map.put("type", "" + type2);
                map.put("username", "" + user.nickname);
                map.put("threePartUserCode", "" + user.openid);
                map.put("userImage", "" + user.headimgurl);
                map.put("aliasId", "" + registrationID);
                map.put("userPhoneModel", "" + SystemUtil.getSystemModel());
                return map;
            case 1113:
                // mAccessToken is set in loginToSina's onSuccess before the 1113 request that
                // needs it.
                map.put("access_token", mAccessToken.getToken());
                map.put("uid", mAccessToken.getUid());
                return map;
            case 10210:
                // type2 is 2 and weiboBean is the parsed lookup result. Both were set in the 1113
                // success case just before this request.
                map.put("type", "" + type2);
                map.put("username", "" + weiboBean.getName());
                map.put("threePartUserCode", "" + weiboBean.getIdstr());
                map.put("userImage", "" + weiboBean.getProfile_image_url());
                map.put("aliasId", "" + registrationID);
                map.put("userPhoneModel", "" + SystemUtil.getSystemModel());
                return map;
        }
        // Returns null for any type not handled above.
        return null;
    }
    
    @Override
    public void onPublicInterfaceSuccess(String result, int currentPosition, int type) {
        switch (type) {
            case 1001:
                showComplete();
                // Parses the login response and expects getUser to be non-null. The user is stored
                // as JSON under userbean, and the token through putToken.
                UserDataBean dataBoean = GsonUtils.getPerson(result, UserDataBean.class);
                SPUtils.putString("userbean", new Gson().toJson(dataBoean.getUser()));
                SPUtils. putToken(dataBoean.getToken());
                // A complete profile goes straight to HomeActivity. Otherwise UserInfoActivity
                // opens with the INFOTYPEREFACT mode.
                if (dataBoean.getUser().isComplateInfo()) {
                    startActivityFinish(HomeActivity.class);
                } else {
                    Intent intent = new Intent(this, UserInfoActivity.class);
                    intent.putExtra(UserInfoActivity.INFOTYPE, UserInfoActivity.INFOTYPEREFACT);
                    startActivityFinish(intent);
                }
                break;
            case 1014:
                showComplete();
                ToastUtils.show( "验证码已发送");
                break;
            case 1113:
                L.e("微博====" + result);
                // Type 1113 is the Weibo user lookup. A null parse result shows a toast and stops
                // the chain.
                weiboBean = GsonUtils.getPerson(result, WeiboBean.class);
                if (weiboBean != null) {
                    // type2 must be set before the request, because case 10210 in
                    // setPublicInterfaceData sends it as type.
                    type2 = 2;
                    showLoading();
                    presenetr.getPostRequest(this, ServerUrl.plginLogins, 10210);
                } else {
                    ToastUtils.show( "授权失败");
                }
                break;
            // WeChat and Weibo logins share handling. They add a phone check before the profile
            // check that the phone login does.
            case 1021:
            case 10210:
                showComplete();
                UserDataBean dataBoeans = GsonUtils.getPerson(result, UserDataBean.class);
                SPUtils.putString("userbean", new Gson().toJson(dataBoeans.getUser()));
                SPUtils. putToken(dataBoeans.getToken());
                // A third-party account with no phone number is sent to BindPhoneActivity,
                // whatever its profile state.
                if (TextUtils.isEmpty(dataBoeans.getUser().getUserPhone())) {
                    startActivityFinish(BindPhoneActivity.class);
                } else {//初始信息是否全是填写完整
                    if (dataBoeans.getUser().isComplateInfo()) {
                        startActivityFinish(HomeActivity.class);
                    } else {
                        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                        intent.putExtra(UserInfoActivity.INFOTYPE, UserInfoActivity.INFOTYPEREFACT);
                        startActivityFinish(intent);
                    }
                }
                break;
        }
    }
    
    @Override
    public void onPublicInterfaceError(String error, int type) {
        // Hides the loading state and resets the countdown after a failed code request.
        showComplete();
        if (type == 1014) {
            cvLoginCode.resetState();
        }
    }
    
    /**
     * The platform code sent to plginLogins: 1 for WeChat, set in loginListener, and 2 for Weibo,
     * set after the user lookup.
     */
    int type2 = 1;
    /**
     * The WeChat user passed to loginListener. It is read only by case 1021.
     */
    WXInfo user;
    
    @Override
    public void loginListener(WXInfo user) {
        this.user = user;
        type2 = 1;
        showLoading();
        presenetr.getPostRequest(this, ServerUrl.plginLogins, 1021);
    }
    
    /**
     * 关于微博
     */
    private SsoHandler mSsoHandler;
    /**
     * 封装了 "access_token"，"expires_in"，"refresh_token"，
     * 并提供了他们的管理功能
     */
    private Oauth2AccessToken mAccessToken;
    /**
     * Set from the 1113 lookup response and read by case 10210.
     */
    private WeiboBean weiboBean;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Passes the activity result to the Weibo SDK, so that authorize can deliver its callback.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    
    private void loginToSina() {
        //获取授权
        mSsoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(final Oauth2AccessToken token) {
                mAccessToken = token;
                // Only a valid session starts the user lookup. An invalid token ends the flow with
                // no message.
                if (mAccessToken.isSessionValid()) {
                    ToastUtils.show( "授权成功");
                    // Type 1113 makes the lookup carry the token and uid from mAccessToken.
                    presenetr.getGetRequestOther(LoginActivity.this, "https://api.weibo.com/2/users/show.json", 1113);
                }
            }
            
            @Override
            public void cancel() {
                ToastUtils.show( "取消授权");
            }
            
            @Override
            public void onFailure(WbConnectErrorMessage errorMessage) {
                // Shows the SDK's error text. No request is made.
                ToastUtils.show( errorMessage.getErrorMessage());
            }
        });
    }
}
