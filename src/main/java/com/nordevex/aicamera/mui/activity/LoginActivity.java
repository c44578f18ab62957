/*
 * Runs the login screen: phone plus SMS code, WeChat authorization and Weibo authorization, all
 * finished through one presenter. Each button or SDK callback calls presenetr with a URL and an
 * integer request code, and the same code picks the parameters built in setPublicInterfaceData and
 * the branch taken in onPublicInterfaceSuccess. Third-party logins carry state across calls. The
 * WeChat user comes through loginListener, the Weibo token through the SsoHandler callback and the
 * Weibo profile through request 1113, and each is stored before the request that reads it. A
 * successful login saves the user JSON and token, then routes to phone binding, profile completion
 * or the home screen.
 */
package com.nordevex.aicamera.mui.activity;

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
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.ScaleImageView;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserChangeBean;
import com.nordevex.aicamera.bean.UserDataBean;
import com.nordevex.aicamera.bean.WeiboBean;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.dialog.WaitDialog;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.utils.L;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.SystemUtil;
import com.nordevex.aicamera.wxapi.WXEntryActivity;
import com.nordevex.aicamera.wxapi.WXInfo;
import com.nordevex.aicamera.wxapi.WxLoginListener;
import com.lihang.ShadowLayout;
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

/**
 * Implements PublicInterfaceView so the presenter can pull request parameters and push results
 * back, and WxLoginListener so WeChat authorization can deliver the user's info.
 */
public class LoginActivity extends MyActivity implements PublicInterfaceView, WxLoginListener {
    @BindView(R.id.et_login_phone)
    ClearEditText etLoginPhone;
    @BindView(R.id.et_login_password)
    ClearEditText etLoginPassword;
    @BindView(R.id.line_login_phone)
    View lineloginPhone;
    @BindView(R.id.line_login_password)
    View lineLoginPassword;
    @BindView(R.id.iv_login_wx)
    ScaleImageView ivLoginWx;
    @BindView(R.id.iv_login_qq)
    ScaleImageView ivLoginQq;
    @BindView(R.id.btn_login_commit)
    ShadowLayout btnLoginCommit;
    @BindView(R.id.cv_login_code)
    CountdownView cvLoginCode;
    @BindView(R.id.et_yqm)
    ClearEditText etYqm;
    /**
     * Created in initView with this activity as both context and view; every network call on this
     * screen goes through it.
     */
    private PublicInterfaceePresenetr presenetr;
    private WeiboBean weiboBean;
    private IWXAPI api;
    /**
     * WeChat profile stored by loginListener and read by case 1021 when its parameters are built.
     */
    WXInfo user;
    /**
     * Login type sent with third-party logins. loginListener sets 1 before request 1021, and the
     * Weibo path sets 2 before request 10210.
     */
    int type = 1;
    /**
     * JPush registration ID, read once in initView and sent as aliasId. Because
     * setPublicInterfaceData prefixes it with "", a null ID is sent as the text "null".
     */
    private String registrationID;
    /**
     * Latest progress dialog. Each login path replaces it with a new one, and the success and
     * error callbacks dismiss whichever one is current.
     */
    private BaseDialog waitDialog;

    private List<UserChangeBean.RowsBean> rows;

    @Override
    protected void initView() {
        presenetr = new PublicInterfaceePresenetr(this,this);
        registrationID = JPushInterface.getRegistrationID(this);

        // Must exist before loginToSina runs; onActivityResult skips forwarding while it is null.
        mSsoHandler = new SsoHandler(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login2;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both watchers run the same check, so editing either field re-evaluates the button. With
        // an 11-character phone and a 5-character code the button stays unclickable until a sixth
        // code character is typed. The check runs only after an edit, so the starting state comes
        // from the layout.
        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(etLoginPhone.getText().toString().length() == 11 && (etLoginPassword.getText().toString().length() >=6)){
                    btnLoginCommit.setFocusable(true);
                    btnLoginCommit.setClickable(true);
                }else {
                    btnLoginCommit.setFocusable(false);
                    btnLoginCommit.setClickable(false);
                }
            }
        });

        etLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(etLoginPhone.getText().toString().length() == 11 && (etLoginPassword.getText().toString().length() >=6)){
                    btnLoginCommit.setFocusable(true);
                    btnLoginCommit.setClickable(true);
                }else {
                    btnLoginCommit.setFocusable(false);
                    btnLoginCommit.setClickable(false);
                }
            }
        });

        // Paints the focused field's underline view with the accent color and restores the line
        // color when focus leaves.
        etLoginPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    lineloginPhone.setBackgroundColor(getColor(R.color.colorAccent));
                }else {
                    lineloginPhone.setBackgroundColor(getColor(R.color.colorLine));
                }
            }
        });

        etLoginPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    lineLoginPassword.setBackgroundColor(getColor(R.color.colorAccent));
                }else {
                    lineLoginPassword.setBackgroundColor(getColor(R.color.colorLine));
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Registers this activity to receive the WeChat user after authorization; loginListener
        // then starts request 1021.
        WXEntryActivity.setLoginListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and routes clicks on the four @OnClick ids to onViewClicked.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_login_commit, R.id.cv_login_code,R.id.iv_login_wx,R.id.iv_login_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The QQ icon starts Weibo authorization. It only proceeds when
            // PreventUtils.isClickAllowed() returns true.
            case R.id.iv_login_qq:
                if (PreventUtils.isClickAllowed()){
                    loginToSina();
                }
                break;
            // Builds a new API object on every allowed click and registers the app before checking
            // that WeChat is installed. The SendAuth request only opens WeChat; the result comes
            // back through the listener set in initData.
            case R.id.iv_login_wx:
                if (PreventUtils.isClickAllowed()){
                    //调取微信登录接口
                    api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
                    api.registerApp("YOUR_WX_APP_ID");
                    //判断是否有装微信APP
                    if (!api.isWXAppInstalled()) {
                        Toast.makeText(this,"您还未安装微信客户端",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                }
                break;
            case R.id.btn_login_commit:
                if (PreventUtils.isClickAllowed()){
                    L.e("极光推送registrationID："+registrationID);
                    // Validation order: empty phone, then a length other than 11 (counted before
                    // trimming), then an empty code. The first failure shows a toast and stops.
                    // The password field holds the SMS code, which is sent as authCode.
                    if (TextUtils.isEmpty(etLoginPhone.getText().toString().trim())){
                        ToastUtils.show("请输入手机号");
                        return;
                    }
                    if (etLoginPhone.getText().toString().length() != 11){
                        ToastUtils.show("请输入正确手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(etLoginPassword.getText().toString().trim())){
                        ToastUtils.show("请输入验证码");
                        return;
                    }
                        // The dialog is shown before request 1001 and is dismissed in
                        // onPublicInterfaceSuccess or onPublicInterfaceError.
                        waitDialog = new WaitDialog.Builder(getActivity())
                                .setMessage("登录中...")
                                .create();
                        waitDialog.show();
                        presenetr.getPostRequest(this, ServerUrl.LOGIN,1001);
                }
                break;
            case R.id.cv_login_code:
                // This button is not run through the click throttle. On a phone number that is not
                // 11 characters it calls resetState on the countdown view and shows a toast;
                // otherwise request 1014 asks for an SMS code.
                if (etLoginPhone.getText().toString().length() != 11){
                    cvLoginCode.resetState();
                    ToastUtils.show("请输入正确手机号");
                }else {
                    presenetr.getPostRequest(this, ServerUrl.sedMsg,1014);
                }
                break;
                default:
                    break;
        }
    }

    /**
     * Scans the installed package list in order for an exact packageName match. Returns false when
     * the list is null or nothing matches.
     */
    public static boolean isInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // 参数 0代表不需要任何附加信息，因为我们这里只是判断应用是否存在，所以传0即可
        List<PackageInfo> packgeInfos = packageManager.getInstalledPackages(0);
        if (packgeInfos != null) {
            for (int i = 0; i < packgeInfos.size(); i++) {
                if (packgeInfos.get(i).packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the parameters for a request code; unknown codes return null. The "" prefix turns a
     * null value into the text "null" rather than leaving the key out, so a null headimgurl is
     * sent as userImage "null".
     */
    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        Map<String, Object> map = new HashMap<>();
        Log.e("aliasId",""+"aliasId:"+registrationID);
        switch (requestCode){
            case 1001://手机登录接口
                map.put("userPhone",etLoginPhone.getText().toString().trim());
                map.put("authCode",etLoginPassword.getText().toString().trim());
                map.put("aliasId",""+registrationID);
                map.put("userPhoneModel",""+ SystemUtil.getSystemModel());
                return map;
            case 1002:
                map.put("userPhone",""+etLoginPhone.getText().toString().trim());
                return map;
            // Reads the user that loginListener stores before it issues this request.
            case 1021:
                map.put("type",""+type);
                map.put("username",""+user.nickname);
                map.put("threePartUserCode",""+user.openid);
                map.put("userImage",""+user.headimgurl);
                map.put("aliasId",""+registrationID);
                map.put("userPhoneModel",""+ SystemUtil.getSystemModel());
                return map;
            // mAccessToken is set in the WbAuthListener before request 1113 is issued.
            case 1113://新浪获取用户信息（需要token）
                map.put("access_token",mAccessToken.getToken());
                map.put("uid",mAccessToken.getUid());
                return map;
            // weiboBean comes from the 1113 response parsed in onPublicInterfaceSuccess.
            case 10210://新浪登录
                map.put("type",""+type);
                map.put("username",""+weiboBean.getName());
                map.put("threePartUserCode",""+weiboBean.getIdstr());
                map.put("userImage",""+weiboBean.getProfile_image_url());
                map.put("aliasId",""+registrationID);
                map.put("userPhoneModel",""+ SystemUtil.getSystemModel());
                return map;
            case 1014: //验证码
                map.put("authType","login");
                map.put("userId","");
                map.put("userPhone",""+etLoginPhone.getText().toString().trim());
                return map;
                default:
                    break;
        }
        return null;
    }

    /**
     * Dispatches on the code the request was made with. Codes without a case here, such as 1002,
     * do nothing.
     */
    @Override
    public void onPublicInterfaceSuccess(String data, int baseBeanListSize, int requestCode) {
        switch (requestCode){
            case 1001://手机登录
                showComplete();
                UserDataBean person = GsonUtils.getPerson(data, UserDataBean.class);
                // Copies the response-level needComplateInfo flag onto the user before saving, so
                // the stored user JSON carries it.
                person.getUser().setNeedComplateInfo(person.isNeedComplateInfo());
                SPUtils.putString("userbean",new Gson().toJson(person.getUser()));
                SPUtils.putToken(person.getToken());
                // When profile completion is needed, the flag is cleared and the user saved again
                // before UserInfoActivity opens, so the stored copy no longer asks for it;
                // otherwise the home screen opens.
                if (person.getUser().isNeedComplateInfo()){
                    person.getUser().setNeedComplateInfo(false);
                    SPUtils.putString("userbean",new Gson().toJson(person.getUser()));
                    //从没完善过信息进入完善信息界面
                    Intent intent = new Intent(LoginActivity.this, UserInfoActivity.class);
                    intent.putExtra(UserInfoActivity.INFOTYPE, UserInfoActivity.INFOTYPEREFACT);
                    startActivityFinish(intent);
                }else {
                    startActivityFinish(HomeActivity.class);
                }
                if (waitDialog != null){
                    waitDialog.dismiss();
                }
                return;
            case 1113://新浪       获取用户信息（需要token）
                L.e("微博===="+data);
                // A non-null profile starts the second step: type becomes 2 and request 10210
                // sends the Weibo name, id and avatar. The throttle check can skip this step, and
                // a null parse shows a failure toast.
                weiboBean = GsonUtils.getPerson(data, WeiboBean.class);
                if (weiboBean!=null){
                    if (PreventUtils.isClickAllowed()){
                        waitDialog = new WaitDialog.Builder(getActivity())
                                .setMessage("登录中...")
                                .create();
                        waitDialog.show();
                        type = 2;
                        presenetr.getPostRequest(this, ServerUrl.plginLogins,10210);
                    }
                } else {
                    ToastUtils.show("授权失败");
                }
                return;
            // Weibo (10210) and WeChat (1021) logins share this handling.
            case 10210://第三方登录接口
            case 1021://第三方登录接口
                UserDataBean person1 = GsonUtils.getPerson(data, UserDataBean.class);
                person1.getUser().setNeedComplateInfo(person1.isNeedComplateInfo());
                SPUtils.putString("userbean",new Gson().toJson(person1.getUser()));
                SPUtils.putToken(person1.getToken());
                // A user with no phone number goes to BindPhoneActivity through plain
                // startActivity, and the needComplateInfo flag is saved unchanged. The
                // profile-completion branch runs only when a phone number is present.
                if (TextUtils.isEmpty(person1.getUser().getUserPhone())){//绑定手机用户信息
                    startActivity(BindPhoneActivity.class);
                }else {
                    if (person1.getUser().isNeedComplateInfo()){
                        person1.getUser().setNeedComplateInfo(false);
                        SPUtils.putString("userbean",new Gson().toJson(person1.getUser()));
                        //从没完善过信息进入完善信息界面
                        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                        intent.putExtra(UserInfoActivity.INFOTYPE, UserInfoActivity.INFOTYPEREFACT);
                        startActivityFinish(intent);
                    }else {
                        startActivityFinish(HomeActivity.class);
                    }
                }
                if (waitDialog != null){
                    waitDialog.dismiss();
                }
                return;
            case 1014:
                showComplete();
                ToastUtils.show("验证码已发送");
                return;
        }
    }

    /**
     * Any failed request closes the current wait dialog and calls showComplete; no message is
     * shown here.
     */
    @Override
    public void onPublicInterfaceError(String erroy, int errorCode) {
        if (waitDialog != null){
            waitDialog.dismiss();
        }
        showComplete();
    }

    /**
     * Stores the WeChat user and sets type 1 before request 1021, whose parameters read both
     * fields.
     */
    @Override
    public void loginListener(WXInfo userInfo) {
        user = userInfo;
        type =1;
        presenetr.getPostRequest(this, ServerUrl.plginLogins,1021);
        waitDialog = new WaitDialog.Builder(getActivity())
                .setMessage("登录中...")
                .create();
        waitDialog.show();
    }


    /**
     * Forwards the result so the Weibo SDK can finish SSO and call the WbAuthListener passed in
     * loginToSina.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    /**
     * Weibo token from the latest successful authorization, read when the 1113 parameters are
     * built.
     */
    private Oauth2AccessToken mAccessToken;
    private SsoHandler mSsoHandler;

    /**
     * Starts Weibo authorization; the result comes back through onActivityResult into the listener
     * below.
     */
    private void loginToSina() {
        //授权登录
        mSsoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken token) {
                mAccessToken = token;
                // Only a valid session fetches the Weibo profile with GET request 1113; an invalid
                // token ends the flow with no message.
                if (mAccessToken.isSessionValid()) {
                    // 获取用户信息
                    presenetr.getGetRequestOther(LoginActivity.this, ServerUrl.getWeiboUserShow, 1113);
                    waitDialog = new WaitDialog.Builder(getActivity())
                            .setMessage("登录中...")
                            .create();
                    waitDialog.show();
                }
            }

            @Override
            public void cancel() {
                ToastUtils.show("取消授权");
            }

            // Shows the SDK's error text as a toast; this path opens no wait dialog, so there is
            // none to dismiss.
            @Override
            public void onFailure(WbConnectErrorMessage errorMessage) {
                ToastUtils.show(errorMessage.getErrorMessage());
            }
        });
    }
}
