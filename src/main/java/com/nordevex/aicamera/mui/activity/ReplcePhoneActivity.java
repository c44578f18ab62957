/*
 * Runs a two-stage phone change. Pressing next sends a code to the account's stored number
 * (request 1014). A six-digit code for that number is checked (1015). Then an 11-digit new number
 * gets a code of its own (1017), and the number is updated with that second code (1016). Each
 * request carries a numeric code. setPublicInterfaceData builds the matching parameters, and
 * onPublicInterfaceSuccess makes the matching panel change. Four panels, llPhoneBody, llCodeBody,
 * llPhoneBody2 and llCodeBody2, are toggled so that the current step's panel is the only one
 * visible.
 */
package com.nordevex.aicamera.mui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserDataBean;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.StringFormat;
import com.nordevex.aicamera.widget.VerifyCodeView;
import com.lihang.ShadowLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换手机号
 */

public final class ReplcePhoneActivity extends MyActivity implements PublicInterfaceView {

    @BindView(R.id.ll_phone_body)
    LinearLayout llPhoneBody;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.verify_code_view)
    VerifyCodeView verifyCodeView;
    @BindView(R.id.cv_bind_code)
    CountdownView cvBindCode;
    @BindView(R.id.btn_ok_commit)
    ShadowLayout btnOkCommit;
    @BindView(R.id.ll_code_body)
    LinearLayout llCodeBody;
    @BindView(R.id.et_bind_phone)
    ClearEditText etBindPhone;
    @BindView(R.id.btn_next_commit2)
    ShadowLayout btnNextCommit2;
    @BindView(R.id.ll_phone_body2)
    LinearLayout llPhoneBody2;
    @BindView(R.id.tv_phone2)
    TextView tvPhone2;
    @BindView(R.id.verify_code_view2)
    VerifyCodeView verifyCodeView2;
    @BindView(R.id.cv_bind_code2)
    CountdownView cvBindCode2;
    @BindView(R.id.btn_ok_commit2)
    ShadowLayout btnOkCommit2;
    @BindView(R.id.ll_code_body2)
    LinearLayout llCodeBody2;
    @BindView(R.id.tv_phoneybd)
    TextView tvPhoneybd;

    /**
     * Created in initView and recreated in onResume if null, so click handlers and callbacks can
     * use it.
     */
    private PublicInterfaceePresenetr presenetr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replce_phone_mui;
    }

    @Override
    protected void initView() {
        presenetr = new PublicInterfaceePresenetr(this, this);

    }

    @Override
    protected void initData() {
        // Both labels show the phone stored in the cached user bean, formatted by StringFormat.
        tvPhoneybd.setText(StringFormat.phoneFormate(userBean().getUserPhone()));
        tvPhone.setText("已向" + StringFormat.phoneFormate(userBean().getUserPhone()) + "发送验证码");
    }


    /**
     * btn_next_commit has no field. It is wired only to this handler, while the other five ids are
     * also kept as fields.
     */
    @OnClick({R.id.btn_next_commit, R.id.btn_ok_commit, R.id.cv_bind_code, R.id.btn_next_commit2, R.id.btn_ok_commit2, R.id.cv_bind_code2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next_commit:
                // Switches to the first code panel, then calls this method directly with the
                // countdown view so the cv_bind_code branch sends the code.
                llPhoneBody.setVisibility(View.GONE);
                llCodeBody.setVisibility(View.VISIBLE);
                llPhoneBody2.setVisibility(View.GONE);
                llCodeBody2.setVisibility(View.GONE);
                onViewClicked(cvBindCode);
                break;
            case R.id.cv_bind_code:
                cvBindCode.performClick();
                // The code goes to the stored phone; the request carries no typed input (see the
                // 1014 parameters).
                presenetr.getPostRequest(this, ServerUrl.sedMsg, 1014);

                break;
            case R.id.btn_ok_commit:
                // An empty code and one shorter than 6 characters are rejected with a toast. For
                // example, "12345" (length 5) stops here and sends nothing.
                if (TextUtils.isEmpty(verifyCodeView.getEditContent())) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                if (verifyCodeView.getEditContent().length() < 6) {
                    ToastUtils.show("验证码位数不够");
                    return;
                }
                showLoading();
                // On success, 1015 hides the code panel and shows the new-number entry panel.
                presenetr.getPostRequest(this, ServerUrl.validateCodeAndUserPhone, 1015);

                break;
            // Shows the second code panel, then runs the cv_bind_code2 branch to send a code to
            // the typed number.
            case R.id.btn_next_commit2:
                llPhoneBody.setVisibility(View.GONE);
                llCodeBody.setVisibility(View.GONE);
                llPhoneBody2.setVisibility(View.GONE);
                llCodeBody2.setVisibility(View.VISIBLE);
                onViewClicked(cvBindCode2);
                break;
            case R.id.cv_bind_code2:
                // Needs exactly 11 characters of untrimmed text. A 10-digit entry resets the
                // countdown, shows the error string and sends nothing.
                if(etBindPhone.getText().toString().length() != 11){
                    cvBindCode2.resetState();
                    toast(R.string.common_phone_input_error);
                    return;
                }
                cvBindCode2.performClick();
                // 1017 sends a code to the number typed in etBindPhone, trimmed.
                presenetr.getPostRequest(this, ServerUrl.sedMsg, 1017);
                break;
            case R.id.btn_ok_commit2:
                if (TextUtils.isEmpty(verifyCodeView2.getEditContent())) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                if (verifyCodeView2.getEditContent().length() < 6) {
                    ToastUtils.show("验证码位数不够");
                    return;
                }
                showLoading();
                cvBindCode2.performClick();
                // 1016 submits the trimmed new number with the second code; its success path
                // stores the number and closes the screen.
                presenetr.getPostRequest(this, ServerUrl.updateUserPhone, 1016);
                break;
        }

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
            public void afterTextChanged(Editable editable) {
                // Enables the second next button once the trimmed text reaches 11 characters. A
                // longer entry still enables it, but the exact-11 check in cv_bind_code2 blocks
                // the send.
                btnNextCommit2.setClickable(etBindPhone.getText().toString().trim().length() >= 11 ? true : false);
            }
        });
        // VerifyCodeView is searched for its inner EditText by id so its text can be watched.
        EditText editTextView = verifyCodeView.findViewById(R.id.edit_text_view);
        editTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The first submit button becomes clickable only at 6 or more trimmed characters,
                // which matches the length check in the click handler.
                btnOkCommit.setClickable(editTextView.getText().toString().trim().length() >= 6 ? true : false);
            }
        });
        EditText editTextView2 = verifyCodeView2.findViewById(R.id.edit_text_view);
        editTextView2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same 6-character rule for the second code entry.
                btnOkCommit2.setClickable(editTextView2.getText().toString().trim().length() >= 6 ? true : false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the presenter if it is missing when the screen resumes, before any click can
        // use it.
        if (presenetr == null) {
            presenetr = new PublicInterfaceePresenetr(this, this);

        }

    }

    @Override
    public void onPublicInterfaceSuccess(String message, int code, int requestCode) {

        switch (requestCode) {
            case 1014:
                showComplete();
                ToastUtils.show("验证码已发送");
                // Reapplies the first code-panel state that btn_next_commit already set, in case
                // the send was started another way.
                llPhoneBody.setVisibility(View.GONE);
                llCodeBody.setVisibility(View.VISIBLE);
                llPhoneBody2.setVisibility(View.GONE);
                llCodeBody2.setVisibility(View.GONE);
                break;
            case 1015:
                showComplete();
                llPhoneBody.setVisibility(View.GONE);
                llCodeBody.setVisibility(View.GONE);
                llPhoneBody2.setVisibility(View.VISIBLE);
                llCodeBody2.setVisibility(View.GONE);
                break;
            case 1016:
                showComplete();
                ToastUtils.show("绑定成功");
                // Updates the cached user's phone, saves the user as Gson JSON under "userbean",
                // then closes the activity.
                UserDataBean.UserDTO userDTO = userBean();
                userDTO.setUserPhone(""+etBindPhone.getText().toString().trim());
                SPUtils.putString("userbean", new Gson().toJson(userDTO));
                finish();
                break;
            case 1017:
                showComplete();
                ToastUtils.show("验证码已发送");
                // The confirmation text uses the new number formatted like the original one.
                tvPhone2.setText("已向" + StringFormat.phoneFormate(etBindPhone.getText().toString().trim()) + "发送验证码");
                llPhoneBody.setVisibility(View.GONE);
                llCodeBody.setVisibility(View.GONE);
                llPhoneBody2.setVisibility(View.GONE);
                llCodeBody2.setVisibility(View.VISIBLE);
                break;
            case 1018:

                // A 1018 success follows up with the 1016 phone update request.
                presenetr.getPostRequest(this, ServerUrl.updateUserPhone, 1016);
                break;


        }
    }

    @Override
    public void onPublicInterfaceError(String message, int code) {
        // Any failed request lands here without its requestCode, so the loading state and both
        // countdowns are reset.
        showComplete();
        if (cvBindCode != null) {
            cvBindCode.resetState();

        }
        if (cvBindCode2 != null) {
            cvBindCode2.resetState();
        }
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        // A fresh map is built for each call; every value is turned into a string by concatenating
        // it with "".
        Map<String, Object> mRegisterMap = new HashMap<>();


        switch (requestCode) {
            case 1014:
                mRegisterMap.put("authType", "change");
                // 1014 asks for a "change" code for the stored phone and includes the user id.
                mRegisterMap.put("userId", "" + userBean().getUserId());
                mRegisterMap.put("userPhone", "" + userBean().getUserPhone());
                return mRegisterMap;
            case 1015:
                // 1015 checks the first entered code against the stored phone.
                mRegisterMap.put("authType", "change");
                mRegisterMap.put("userPhone", "" + userBean().getUserPhone());
                mRegisterMap.put("authCode", "" + verifyCodeView.getEditContent());
                return mRegisterMap;
            case 1016:
                // 1016 sends no authType, only user id, new number and second code.
                mRegisterMap.put("userId", "" + userBean().getUserId());
                mRegisterMap.put("userPhone", "" + etBindPhone.getText().toString().trim());
                mRegisterMap.put("authCode", "" + verifyCodeView2.getEditContent());
                return mRegisterMap;


            case 1017:
                // 1017 asks for a "change" code for the new number.
                mRegisterMap.put("authType", "change");
                mRegisterMap.put("userId", "" + userBean().getUserId());
                mRegisterMap.put("userPhone", "" + etBindPhone.getText().toString().trim());
                return mRegisterMap;
            case 1018:
                // 1018 pairs the new number with the second code, like 1015 but for the new phone.
                mRegisterMap.put("authType", "change");
                mRegisterMap.put("userPhone", "" + etBindPhone.getText().toString().trim());
                mRegisterMap.put("authCode", "" + verifyCodeView2.getEditContent());
                return mRegisterMap;

        }
        // Any request code not listed gets null instead of a map.
        return null;
    }
}
