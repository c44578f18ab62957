/*
 * Lets a signed-in user attach a phone number: one tap requests a verification code, and the
 * commit button sends the number together with the code. Both requests go through a
 * PublicInterfaceePresenetr. The presenter is built with this activity, which is also its view.
 * setPublicInterfaceData supplies parameters keyed by the status numbers 1014 and 1030, and the
 * success and error callbacks switch on the same numbers. On a successful bind the returned user
 * and token are saved, and the screen moves on to either HomeActivity or UserInfoActivity.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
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
import com.nordevex.aicamera.ui.activity.HomeActivity;
import com.nordevex.aicamera.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public final class BindPhoneActivity extends MyActivity implements PublicInterfaceView {

    /**
     * The four bound fields are filled by BindPhoneActivity_ViewBinding's constructor and set back
     * to null by its unbind.
     */
    @BindView(R.id.et_bind_phone)
    ClearEditText etBindPhone;
    @BindView(R.id.verify_code_view)
    ClearEditText verifyCodeView;
    @BindView(R.id.cv_bind_code)
    CountdownView cvBindCode;
    @BindView(R.id.btn_ok_commit)
    AppCompatButton btnOkCommit;
    /**
     * Created in initView and recreated in onResume if it is still null; every request and its
     * callbacks pass through it.
     */
    private PublicInterfaceePresenetr presenetr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        presenetr = new PublicInterfaceePresenetr(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        etBindPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Commit is enabled only when the phone field holds at least 11 characters and the
                // code field at least 6. For example, a 10-character number with a 6-digit code
                // keeps the button disabled.
                btnOkCommit.setEnabled(etBindPhone.getText().toString().length() >= 11 && verifyCodeView.getText().length() >= 6);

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
                // This is the same rule as in the phone watcher, so the button state follows
                // whichever field was edited last.
                btnOkCommit.setEnabled(etBindPhone.getText().toString().length() >= 11 && verifyCodeView.getText().length() >= 6);

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (presenetr == null) {
            presenetr = new PublicInterfaceePresenetr(this);
        }
    }


    @OnClick({R.id.cv_bind_code, R.id.btn_ok_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_bind_code:  //获取验证码
                // Only a number that passes RegexUtils.isMobileSimple triggers request 1014, which
                // is sent to ServerUrl.sedMsg; otherwise the countdown view's state is reset and
                // an input-error toast is shown.
                if (RegexUtils.isMobileSimple(etBindPhone.getText())) {
                    presenetr.getPostRequest(BindPhoneActivity.this, ServerUrl.sedMsg, 1014);
                } else {
                    cvBindCode.resetState();
                    toast(R.string.common_phone_input_error);
                }
                break;
            case R.id.btn_ok_commit: //确定
                // The loading indicator shown here is hidden by showComplete in either
                // onPublicInterfaceSuccess or onPublicInterfaceError.
                showLoading();
                presenetr.getPostRequest(BindPhoneActivity.this, ServerUrl.bindUserPhone, 1030);
                break;
        }
    }

    /**
     * Returns the parameters for the request tagged by status. 1014 sends authType "bind", the
     * user id and the trimmed phone. 1030 sends the user id, the trimmed phone and the code as
     * typed. Each value is turned into a String by concatenation, and any other status returns
     * null.
     */
    @Override
    public Map<String, Object> setPublicInterfaceData(int status) {
        Map map = new HashMap();
        switch (status) {
            case 1014:
                map.put("authType", "bind");
                map.put("userId", "" + userBean().getUserId());
                map.put("userPhone", "" + etBindPhone.getText().toString().trim());
                return map;
            case 1030:
                map.put("userId", "" + userBean().getUserId());
                map.put("userPhone", "" + etBindPhone.getText().toString().trim());
                map.put("authCode", "" + verifyCodeView.getText());
                return map;
            default:
                return null;
        }
    }

    /**
     * Runs the follow-up for whichever request finished. For 1014, only a code of 0 produces the
     * sent toast. For 1030, the response is parsed into UserDataBean, and its user is stored as
     * JSON under "userbean" and its token via SPUtils.putToken. isComplateInfo then picks the next
     * screen: HomeActivity when true, otherwise UserInfoActivity with INFOTYPE set to
     * INFOTYPEREFACT, both through startActivityFinish. Other statuses are ignored.
     */
    @Override
    public void onPublicInterfaceSuccess(String data, int code, int status) {
        switch (status) {
            case 1014:
                showComplete();
                if (code == 0) {
                    ToastUtils.show("验证码已发送");

                }
                break;
            case 1030:
                showComplete();
                UserDataBean userInfoBean = GsonUtils.getPerson(data, UserDataBean.class);
                ToastUtils.show("绑定成功");
                SPUtils.putString("userbean", new Gson().toJson(userInfoBean.getUser()));
                SPUtils.putToken(userInfoBean.getToken());
                if (userInfoBean.getUser().isComplateInfo()) {  //是否完善资料
                    startActivityFinish(HomeActivity.class);
                } else {
                    Intent intent = new Intent(BindPhoneActivity.this, UserInfoActivity.class);
                    intent.putExtra(UserInfoActivity.INFOTYPE, UserInfoActivity.INFOTYPEREFACT);
                    startActivityFinish(intent);
                }
                break;
        }

    }

    /**
     * Any failed request hides the loading indicator and resets the code countdown, whichever
     * request it was.
     */
    @Override
    public void onPublicInterfaceError(String data, int status) {
        showComplete();
        // unbind sets cvBindCode to null, so a reply that arrives after that must not touch it.
        if (cvBindCode != null) {
            cvBindCode.resetState();
        }

    }
}
