/*
 * Changes the user's phone number in two stages. First the user proves they own the current number
 * with an SMS code, then enters a new number, receives a code on it and confirms. Every request
 * goes through the presenter with a numeric request code, and setPublicInterfaceData supplies the
 * parameters for that code. The presenter reports back through onPublicInterfaceSuccess or
 * onPublicInterfaceError with the same code. The success handler moves between four panels in the
 * order 1014, 1015, 1017, 1016, and on 1016 it rewrites the cached user record and closes the
 * screen.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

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
import com.nordevex.aicamera.widget.VerifyCodeView;

import java.util.HashMap;
import java.util.Map;

public final class ReplcePhoneActivity extends MyActivity implements PublicInterfaceView{

    @BindView(R.id.btn_next_commit)
    AppCompatButton btnNextCommit;
    @BindView(R.id.ll_phone_body)
    LinearLayout llPhoneBody;
    @BindView(R.id.tv_flag)
    TextView tvFlag;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.verify_code_view)
    VerifyCodeView verifyCodeView;
    @BindView(R.id.cv_bind_code)
    CountdownView cvBindCode;
    @BindView(R.id.btn_ok_commit)
    AppCompatButton btnOkCommit;
    @BindView(R.id.ll_code_body)
    LinearLayout llCodeBody;
    @BindView(R.id.et_bind_phone)
    ClearEditText etBindPhone;
    @BindView(R.id.btn_next_commit2)
    AppCompatButton btnNextCommit2;
    @BindView(R.id.ll_phone_body2)
    LinearLayout llPhoneBody2;
    @BindView(R.id.tv_flag2)
    TextView tvFlag2;
    @BindView(R.id.tv_phone2)
    TextView tvPhone2;
    @BindView(R.id.verify_code_view2)
    VerifyCodeView verifyCodeView2;
    @BindView(R.id.cv_bind_code2)
    CountdownView cvBindCode2;
    @BindView(R.id.btn_ok_commit2)
    AppCompatButton btnOkCommit2;
    @BindView(R.id.ll_code_body2)
    LinearLayout llCodeBody2;
    @BindView(R.id.tv_phoneybd)
    TextView tvPhoneybd;

    /**
     * Created in initView and recreated in onResume if it is null; every request in onViewClicked
     * calls through it.
     */
    private PublicInterfaceePresenetr presenetr;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_replce_phone;
    }
    @Override
    protected void initView(){
        //公共接口
        presenetr=new PublicInterfaceePresenetr(this);

    }

    @Override
    protected void initData() {
        // tvPhone's text is later used both for the 11-character check and for the 1014 and 1015
        // parameters. A stored number that is null becomes the text null, which has length 4 and
        // fails that check.
        tvPhoneybd.setText("更换手机号后，下次登录可使用新手机号登录。当前绑定手机号："+userBean().getUserPhone());
        tvPhone.setText(""+userBean().getUserPhone());
    }

    @Override
    protected void initListener() {
        super.initListener();
        //新手机号输入框的逻辑检测
        etBindPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled once the trimmed text reaches 11 characters. The click
                // handler instead requires an untrimmed length of exactly 11, so 12 digits enable
                // the button but the click is refused with an error toast.
                btnNextCommit2.setEnabled(etBindPhone.getText().toString().trim().length()>= 11);
            }
        });
        //旧手机号的验证码输入框
        EditText editText=verifyCodeView.findViewById(R.id.edit_text_view);
        // The code widget wraps an inner EditText. Watching that field keeps the confirm button
        // disabled until it holds at least 6 trimmed characters, which matches the length check in
        // onViewClicked.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                btnOkCommit.setEnabled(editText.getText().toString().trim().length()>=6);
            }
        });

        //新手机号的验证码输入框
        EditText editText2=verifyCodeView2.findViewById(R.id.edit_text_view);
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                btnOkCommit2.setEnabled(editText2.getText().toString().trim().length()>=6);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the presenter non-null on resume, so the click handlers never call getPostRequest
        // through null.
        if (presenetr==null){
            presenetr=new PublicInterfaceePresenetr(this);
        }
    }


    @OnClick({R.id.btn_next_commit, R.id.cv_bind_code, R.id.btn_ok_commit, R.id.btn_next_commit2, R.id.cv_bind_code2, R.id.btn_ok_commit2})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_next_commit:
                // Reuses the countdown branch, so the next button and the countdown view send the
                // first code with the same check and request.
                onViewClicked(cvBindCode);
                break;
            case R.id.cv_bind_code:
                if (tvPhone.getText().toString().length()!= 11) {
                    // The countdown is reset whenever no code is sent, both here and in
                    // onPublicInterfaceError.
                    cvBindCode.resetState();
                    toast(R.string.common_phone_input_error);
                    return;
                }else {
                    // Sending a code shows no loading indicator, unlike the two commit steps
                    // below.
                    presenetr.getPostRequest(this, ServerUrl.sedMsg,1014);
                }
                break;
            case R.id.btn_ok_commit:
                // An empty code and a code shorter than 6 characters get different toasts; only a
                // full code shows loading and posts request 1015.
                if (TextUtils.isEmpty(verifyCodeView.getEditContent())) {
                    ToastUtils.show("请输入验证码");
                    return;
                }

                if (verifyCodeView.getEditContent() .length()< 6) {
                    ToastUtils.show("验证码位数不够");
                    return;
                }

                showLoading();
                presenetr.getPostRequest(this, ServerUrl.validateCodeAndUserPhone,1015);
                break;
            case R.id.btn_next_commit2:
                onViewClicked(cvBindCode2);
                break;
            case R.id.cv_bind_code2:
                // The new number is read untrimmed from the input field, whereas the first stage
                // reads the number from a display field.
                if (etBindPhone.getText().toString().length()!= 11) {
                    cvBindCode2.resetState();
                    toast(R.string.common_phone_input_error);
                    return;
                }else {
                    presenetr.getPostRequest(this, ServerUrl.sedMsg,1017);
                }
                break;
            case R.id.btn_ok_commit2:
                if (TextUtils.isEmpty(verifyCodeView2.getEditContent())) {
                    ToastUtils.show("请输入验证码");
                    return;
                }

                if (verifyCodeView2.getEditContent() .length()< 6) {
                    ToastUtils.show("验证码位数不够");
                    return;
                }

                showLoading();
                presenetr.getPostRequest(this, ServerUrl.updateUserPhone,1016);
                break;

            default:break;
        }
    }

    /**
     * 公共接口
     * @param requestCode
     */
    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        // Each request code has its own parameter set, and any unknown code returns null.
        Map<String, Object> map=new HashMap<>();
        switch (requestCode){
            //发送短信
            case 1014:
                // Sends the user id and the number shown in tvPhone, so the first code goes to the
                // current number.
                map.put("authType","change");
                map.put("userId",""+userBean().getUserId());
                map.put("userPhone",""+tvPhone.getText().toString().trim());
                return map;
            //校验老手机号与验证码
            case 1015:
                map.put("authType","change");
                map.put("userPhone",""+tvPhone.getText().toString().trim());
                map.put("authCode",""+verifyCodeView.getEditContent());
                return map;
            //绑定新手机号第二步
            case 1016:
                // The final update sends no authType. It carries the user id, the trimmed new
                // number and the code typed into the second widget.
                map.put("userId",""+userBean().getUserId());
                map.put("userPhone",""+etBindPhone.getText().toString().trim());
                map.put("authCode",""+verifyCodeView2.getEditContent());
                return map;
            //发送短信
            case 1017:
                map.put("authType","change");
                map.put("userId",""+userBean().getUserId());
                map.put("userPhone",""+etBindPhone.getText().toString().trim());
                return map;
            //校验新手机号与验证码
            case 1018:
                map.put("authType","change");
                map.put("userPhone",""+etBindPhone.getText().toString().trim());
                map.put("authCode",""+verifyCodeView2.getEditContent());
                return map;
            default:break;
        }

        return null;
    }

    /**
     * 公共接口请求成功的回调
     * @param Rep
     * @param flag
     * @param requestCode
     */
    @Override
    public void onPublicInterfaceSuccess(String Rep, int flag,int requestCode) {
        // Each success advances the panels: 1014 shows the first code panel, 1015 the new-number
        // panel and 1017 the second code panel.
        switch (requestCode){
            //发送短信
            case 1014:
                showComplete();
                ToastUtils.show("验证码已发送");
                llPhoneBody.setVisibility(View.GONE);
                llCodeBody.setVisibility(View.VISIBLE);
                llPhoneBody2.setVisibility(View.GONE);
                llCodeBody2.setVisibility(View.GONE);
                break;
            //校验老手机号与验证码
            case 1015:
                showComplete();
                llPhoneBody.setVisibility(View.GONE);
                llCodeBody.setVisibility(View.GONE);
                llPhoneBody2.setVisibility(View.VISIBLE);
                llCodeBody2.setVisibility(View.GONE);
                break;
            //绑定新手机号第二步
            case 1016:
                showComplete();
                ToastUtils.show("绑定成功");
                // The cached user object is changed in place and saved as JSON under the key
                // userbean before the activity finishes.
                UserDataBean.UserDTO userBeanEntity=userBean();
                userBeanEntity.setUserPhone(""+etBindPhone.getText().toString().trim());
                SPUtils.putString("userbean",new Gson().toJson(userBeanEntity));
                finish();

                break;
            //发送短信
            case 1017:
                showComplete();
                ToastUtils.show("验证码已发送");
                // Copies the trimmed new number into tvPhone2 before the second code panel is
                // shown.
                tvPhone2.setText(""+etBindPhone.getText().toString().trim());
                llPhoneBody.setVisibility(View.GONE);
                llCodeBody.setVisibility(View.GONE);
                llPhoneBody2.setVisibility(View.GONE);
                llCodeBody2.setVisibility(View.VISIBLE);
                break;
            //校验新手机号与验证码
            case 1018:
                // A successful 1018 check chains straight into the 1016 update without showing
                // loading or a toast.
                presenetr.getPostRequest(this, ServerUrl.updateUserPhone,1016);
                break;
            default:break;
        }
    }

    /**
     * 公共接口请求失败的回调
     * @param msg
     * @param requestCode
     */
    @Override
    public void onPublicInterfaceError(String msg, int requestCode) {
        // Any failure ends the loading state. The first countdown is always reset, the second
        // when sending to the new number fails; both are null-checked because unbind clears the fields.
        showComplete();
        if (cvBindCode!=null){
            cvBindCode.resetState();
        }
        if (requestCode==1017 && cvBindCode2!=null){
            cvBindCode2.resetState();
        }
    }
}
