/*
 * Runs the sensitivity step of the questionnaire. Each of four radio buttons sets sensitiveType to
 * a fixed string, and confirm copies that choice into the SurveyBean received in initData, hands
 * the bean to SeniumSurveyActivity and finishes this screen. The tv_toSensitive button instead
 * clears the choice, writes the empty value into the bean and opens SpySurveyActivity while this
 * screen stays open. Back and the title bar's left button both lead to an exit confirmation.
 */
package com.nordevex.aicamera.sgj.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.dialog.MessageDialog;
import com.nordevex.aicamera.sgj.bean.SurveyBean;
import com.nordevex.aicamera.utils.PreventUtils;
import com.lihang.ShadowLayout;

public class SensitiveSurveyActivity extends MyActivity {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.rg_answer)
    RadioGroup rgAnswer;
    @BindView(R.id.tv_confirm)
    ShadowLayout tvConfirm;

    private BaseDialog waitDialog;
    /**
     * Empty means no answer is chosen; confirm will not continue while it stays empty.
     */
    private String sensitiveType = "";
    private SurveyBean surveyBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sensitive_surver;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        surveyBean = (SurveyBean) getIntent().getSerializableExtra("SurveyBean");
    }

    @Override
    protected void initListener() {
        super.initListener();
        title.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                back();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    @OnClick({R.id.tv_confirm, R.id.rb_answer1, R.id.rb_answer2, R.id.rb_answer3, R.id.rb_answer4, R.id.tv_toSensitive})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Confirm only acts when PreventUtils.isClickAllowed() returns true; otherwise the
                // tap is ignored.
                if (PreventUtils.isClickAllowed()) {
                    // Either nothing was chosen yet or tv_toSensitive cleared the choice, so the
                    // user is told to pick an answer instead of moving on.
                    if (sensitiveType.isEmpty()) {
                        ToastUtils.show("请选择你的肤质，或先进行肌肤测试。");
                    } else {
                        surveyBean.setSensitiveType(sensitiveType);
                        Intent intent = new Intent(SensitiveSurveyActivity.this, SeniumSurveyActivity.class);
                        intent.putExtra("SurveyBean", surveyBean);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            // Each radio button only records its answer string; the RadioGroup keeps the checked
            // state, and nothing leaves this screen until confirm.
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
                // Choice 0 falls to the default branch, so the bean carries an empty sensitiveType
                // to SpySurveyActivity and the radio group is unchecked to match. This screen is
                // not finished, so returning to it shows no selection.
                sensitiveType(0);
                surveyBean.setSensitiveType(sensitiveType);
                rgAnswer.clearCheck();
                Intent intent = new Intent(SensitiveSurveyActivity.this, SpySurveyActivity.class);
                intent.putExtra("SurveyBean", surveyBean);
                startActivity(intent);
                break;
        }
    }

    /**
     * Maps an answer number to the string later sent as sensitiveType, e.g. 3 gives "sensitive";
     * any number outside 1 to 4 resets it to empty.
     */
    private void sensitiveType(int choice) {
        switch (choice) {
            case 1:
                sensitiveType = "tolerance";
                break;
            case 2:
                sensitiveType = "normal";
                break;
            case 3:
                sensitiveType = "sensitive";
                break;
            case 4:
                sensitiveType = "extreme_sensitive";
                break;
            default:
                sensitiveType = "";
                break;
        }
    }

    /**
     * Asks the user to confirm leaving the unfinished questionnaire.
     */
    private void back() {
        // Confirm finishes only this screen, and the chosen answer goes no further; cancel closes
        // the dialog and keeps the selection.
        new MessageDialog.Builder(this)
                .setTitle("")
                .setMessage("问卷未填写完毕，退出后本次答题结果将不被记录，是否确认退出？")
                .setConfirm("确认")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back does not finish the screen by itself; the
        // exit dialog from back() decides.
        moveTaskToBack(false);
        back();
    }
}
