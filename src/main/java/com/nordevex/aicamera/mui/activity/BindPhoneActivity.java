/*
 * Lets the current user bind a phone number. Tapping the countdown view asks the server for an SMS
 * code (call id 1014), and the commit button sends the bind request (call id 1030), each through
 * the presenter's getPostRequest with that id. setPublicInterfaceData returns the parameter map
 * for the same ids, built from the two input fields and the stored user id. Results come back
 * through onPublicInterfaceSuccess or onPublicInterfaceError, keyed by the id. A successful bind
 * saves the returned user and token, then opens the home screen or the profile form.
 */
package com.nordevex.aicamera.mui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserDataBean;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.utils.SPUtils;
import com.lihang.ShadowLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:绑定手机界面
 **/
public final class BindPhoneActivity extends MyActivity implements PublicInterfaceView {

    @BindView(R.id.et_bind_phone)
    ClearEditText etBindPhone;
    @BindView(R.id.verify_code_view)
    ClearEditText verifyCodeView;
    @BindView(R.id.cv_bind_code)
    CountdownView cvBindCode;
    @BindView(R.id.btn_ok_commit)
    ShadowLayout btnOkCommit;
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    /**
     * Set in initView and rebuilt in onResume if it is null, so the click handlers have a
     * presenter to call.
     */
    private PublicInterfaceePresenetr presenetr;//网络访问

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone_mui;
    }

    @Override
    protected void initView() {
        presenetr = new PublicInterfaceePresenetr(this, this);

    }

    @Override
    protected void initListener() {
        super.initListener();
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // The title bar's left button goes back to the login screen and closes this one,
                // matching the back key in onKeyDown.
                ActivityUtils.startActivity(LoginActivity.class);
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        etBindPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Commit is clickable only with at least 11 characters in the phone field and at
                // least 6 in the code field. For example, 11 digits and a 4-digit code leave it
                // unclickable. Both watchers run this same check, so editing either field
                // re-evaluates it.
                btnOkCommit.setClickable(etBindPhone.getText().toString().length() >= 11 && verifyCodeView.getText().length() >= 6);
            }
        });
        verifyCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnOkCommit.setClickable(etBindPhone.getText().toString().length() >= 11 && verifyCodeView.getText().length() >= 6);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView already creates the presenter, so this only matters if the field is null here.
        if (presenetr == null) {
            presenetr = new PublicInterfaceePresenetr(this, this);
        }
    }

    @OnClick({R.id.btn_ok_commit, R.id.cv_bind_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok_commit:
                // The loading state is shown only for the bind request. Both result callbacks end
                // it with showComplete.
                showLoading();
                presenetr.getPostRequest(BindPhoneActivity.this, ServerUrl.bindUserPhone, 1030);

                break;
            case R.id.cv_bind_code:
                //判断手机号格式是否之欸绝
                if (RegexUtils.isMobileSimple(etBindPhone.getText())) {
                    presenetr.getPostRequest(BindPhoneActivity.this, ServerUrl.sedMsg, 1014);
                } else {
                    // A malformed number sends no request, so the countdown view is put back to
                    // its initial state, as the error callback also does.
                    cvBindCode.resetState();
                    toast(R.string.common_phone_input_error);
                }

                break;
        }
    }

    /**
     * The phone number is trimmed and the code is sent as typed. Ids other than 1014 and 1030 get
     * null.
     */
    @Override
    public Map<String, Object> setPublicInterfaceData(int code) {
        Map<String, Object> publicInterfaceMap = new HashMap<>();
        switch (code) {
            case 1014://发送验证码
                publicInterfaceMap.put("authType", "bind");
                publicInterfaceMap.put("userId", "" + userBean().getUserId());
                publicInterfaceMap.put("userPhone", "" + etBindPhone.getText().toString().trim());

                return publicInterfaceMap;
            case 1030://绑定手机号码

                publicInterfaceMap.put("userId", "" + userBean().getUserId());
                publicInterfaceMap.put("userPhone", "" + etBindPhone.getText().toString().trim());
                publicInterfaceMap.put("authCode", "" + verifyCodeView.getText());


                return publicInterfaceMap;
            default:
                break;
        }
        return null;
    }

    /**
     * statusCode is checked only for the code request: the sent toast appears only when it is 0.
     * The bind branch parses the response whatever the status.
     */
    @Override
    public void onPublicInterfaceSuccess(String response, int statusCode, int callId) {
        switch (callId) {
            case 1014://发送验证码
                showComplete();
                if (statusCode == 0) {
                    ToastUtils.show("验证码已发送");

                }
                break;
            case 1030://绑定手机号码
                showComplete();

                // The parsed bean carries both the user and a token. The user is stored as JSON
                // under "userbean" and the token on its own, then isComplateInfo picks the next
                // screen.
                UserDataBean userData = GsonUtils.getPerson(response, UserDataBean.class);
                ToastUtils.show("绑定成功");
                SPUtils.putString("userbean", new Gson().toJson(userData.getUser()));
                SPUtils.putToken(userData.getToken());
                if (userData.getUser().isComplateInfo()) {
                    startActivityFinish(HomeActivity.class);
                } else {
                    // An incomplete profile goes to UserInfoActivity with INFOTYPE set to
                    // INFOTYPEREFACT.
                    Intent intent1 = new Intent(BindPhoneActivity.this, UserInfoActivity.class);
                    intent1.putExtra(UserInfoActivity.INFOTYPE,UserInfoActivity.INFOTYPEREFACT);
                    startActivityFinish(intent1);
                }
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String error, int callID) {
        // Any failed request ends the loading state and resets the countdown so a new code can be
        // asked for. The null check covers a callback arriving after unbind has cleared the field.
        showComplete();
        if (cvBindCode != null) {
            cvBindCode.resetState();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves a half-done binding for the login; super then handles the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) ActivityUtils.startActivity(LoginActivity.class);
        return super.onKeyDown(keyCode, event);
    }
}
