/*
 * Lets the user choose one of four oil or dry skin types and then opens SensitiveSurveyActivity
 * with the choice in a SurveyBean extra. Each radio click maps its index to a type string held in
 * sensitiveType. Confirm is refused with a toast while that string is empty. tv_toSensitive clears
 * the choice and opens SpyMoistureSurveyActivity instead. For request 1053, setPublicInterfaceData
 * sends sensitiveType and a success stores the result, closes the survey screens and opens
 * SensitiveSurveyActivity.
 */
package com.nordevex.aicamera.sgj.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.sgj.bean.SurveyBean;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.SPUtils;
import com.lihang.ShadowLayout;

import java.util.HashMap;
import java.util.Map;

public class MoistureSurveyActivity extends MyActivity implements PublicInterfaceView {

    @BindView(R.id.tv_confirm)
    ShadowLayout tvConfirm;
    @BindView(R.id.rg_answer)
    RadioGroup rgAnswer;
    private PublicInterfaceePresenetr presenetr;
    /**
     * An empty string means no type is chosen; it is changed only through sensitiveType(int).
     */
    private String sensitiveType = "";
    private SurveyBean surveyBean;
    private BaseDialog waitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moisture_surver;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_confirm, R.id.rb_answer1, R.id.rb_answer2, R.id.rb_answer3,
            R.id.rb_answer4, R.id.tv_toSensitive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (!PreventUtils.isClickAllowed()) {
                    return;
                }
                if (presenetr == null) {
                    presenetr = new PublicInterfaceePresenetr(this, this);
                }
                // Empty before any radio tap and right after tv_toSensitive resets it, so confirm
                // only moves on after a type is picked.
                if (sensitiveType.isEmpty()) {
                    ToastUtils.show("请选择你的肌肤水油性，或先进行肌肤测试。");
                } else {
                    surveyBean = new SurveyBean();
                    surveyBean.setSkinType(sensitiveType);
                    Intent intent = new Intent(this, SensitiveSurveyActivity.class);
                    // The chosen type travels to the next screen under the key "SurveyBean".
                    intent.putExtra("SurveyBean", surveyBean);
                    startActivity(intent);
                    // Finishing here keeps Back on the next screen from returning to this survey.
                    finish();
                }


                break;
            case R.id.rb_answer1:
                sensitiveType(1);
                break;
            case R.id.rb_answer2:
                sensitiveType(2);
                break;
            case R.id.rb_answer3:
                sensitiveType(3);
                break;
            case R.id.rb_answer4:
                sensitiveType(4);
                break;
            case R.id.tv_toSensitive:
                // Index 0 falls to the default branch and empties sensitiveType, to match the
                // radio group cleared below.
                sensitiveType(0);
                rgAnswer.clearCheck();
                ActivityUtils.startActivity(SpyMoistureSurveyActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Maps radio index 1 to 4 to a type string; for example, 3 gives "little_dry". Any other
     * value, 0 included, clears the choice.
     */
    private void sensitiveType(int type) {
        switch (type) {
            case 1:
                sensitiveType = "oil";
                break;
            case 2:
                sensitiveType = "little_oil";
                break;
            case 3:
                sensitiveType = "little_dry";
                break;
            case 4:
                sensitiveType = "dry";
                break;
            default:
                sensitiveType = "";
                break;
        }
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        Map<String, Object> map = new HashMap<>();
        switch (requestCode) {
            case 1053:
                // Sends the currently chosen type string, which may be empty.
                map.put("sensitiveType", sensitiveType);
                break;
            default:
                // Unknown request codes get null.
                return null;
        }
        return map;
    }

    @Override
    public void onPublicInterfaceSuccess(String result, int msgId, int requestCode) {
        switch (requestCode) {
            case 1053:
                SPUtils.putSkincareAdvice(result);
                // Finishes the empty-state screen and every MoistureSurveyActivity, this one
                // included, before the next survey starts.
                ActivityUtils.finishActivity(EmptySkinSensitiveActivity.class);
                ActivityUtils.finishActivity(MoistureSurveyActivity.class);
                ActivityUtils.startActivity(SensitiveSurveyActivity.class);
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String msg, int requestCode) {
        // Only closes the dialog if one exists; the error text is not shown.
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }
}
