/*
 * Runs the aging-level step of a skin questionnaire. Moving the seek bar swaps the face picture
 * and records the matching level string in seniumLevel, for positions 1 to 7. The SurveyBean
 * arrives as an intent extra in initData and must be set before confirm is tapped, because confirm
 * writes the level into it. Confirm posts the bean's fields to ServerUrl.setSkinStatus under
 * request code 1059 and shows a wait dialog. On success the reply is stored, the calendar reminder
 * is removed and the user moves on to SkinSensitiveActivity; on failure only the dialog closes.
 */
package com.nordevex.aicamera.sgj.activity;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.dialog.MessageDialog;
import com.nordevex.aicamera.mui.dialog.WaitDialog;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.sgj.bean.SurveyBean;
import com.nordevex.aicamera.utils.CalendarReminderUtils;
import com.nordevex.aicamera.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class SeniumSurveyActivity extends MyActivity implements PublicInterfaceView {
    @BindView(R.id.sb_question)
    AppCompatSeekBar sbQuestion;
    @BindView(R.id.img_face)
    ImageView imgFace;
    @BindView(R.id.title)
    TitleBar title;

    private BaseDialog waitDialog;
    /**
     * Starts at "level1", so confirming without touching the seek bar sends level1.
     */
    private String seniumLevel = "level1";
    /**
     * Received from the previous step and completed here; every value in the request body is read
     * from it.
     */
    private SurveyBean surveyBean;
    /**
     * Created on the first confirm tap and reused on later taps, such as a retry after an error.
     */
    private PublicInterfaceePresenetr presenetr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_senium_survey;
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
        sbQuestion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Position 0 is pushed up to 1, and setProgress re-enters this listener with
                // progress 1. The later setSeniumLevel(0) call matches no case, so level1 and its
                // picture stay in place.
                if (progress < 1) {
                    sbQuestion.setProgress(1);
                    setSeniumLevel(1);
                }
                setSeniumLevel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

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

    @OnClick({R.id.tv_confirm})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The level chosen on the seek bar is copied into the bean just before
                // setPublicInterfaceData reads it for request 1059.
                surveyBean.setAgingLevel(seniumLevel);
                if (presenetr == null) {
                    presenetr = new PublicInterfaceePresenetr(this, this);
                }
                // Request code 1059 is the value that setPublicInterfaceData and
                // onPublicInterfaceSuccess switch on.
                presenetr.getPostRequest(SeniumSurveyActivity.this, ServerUrl.setSkinStatus, 1059);
                // A new wait dialog is built on every tap and kept in waitDialog so the success or
                // error callback can dismiss it.
                waitDialog = new WaitDialog.Builder(getActivity()).setMessage("加载中...").create();
                waitDialog.show();
                break;
        }
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        Map<String, Object> map = new HashMap<>();
        switch (requestCode) {
            case 1059:
                map.put("sensitiveType", surveyBean.getSensitiveType());
                map.put("skinType", surveyBean.getSkinType());
                map.put("agingLevel", surveyBean.getAgingLevel());
                map.put("sensitiveTypeQuestionnaireAnswers", surveyBean.getSensitiveTypeQuestionnaireAnswers());
                map.put("skinTypeQuestionnaireAnswers", surveyBean.getSkinTypeQuestionnaireAnswers());
                break;
            default:
                return null;
        }
        return map;
    }

    @Override
    public void onPublicInterfaceSuccess(String result, int flag, int requestcode) {
        switch (requestcode) {
            case 1059:
                // The response is stored as skincare advice before the screen changes.
                SPUtils.putSkincareAdvice(result);
                if (waitDialog != null) waitDialog.dismiss();
                // Removes the calendar reminder first, then opens the result screen and closes
                // NursingRecordActivity, ExplainSpyActivity and this screen.
                delectCalendar();
                ActivityUtils.startActivity(SkinSensitiveActivity.class);
                ActivityUtils.finishActivity(NursingRecordActivity.class);
                ActivityUtils.finishActivity(ExplainSpyActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String msg, int requestcode) {
        // Only the dialog is closed; the screen stays, and a new confirm tap reuses the presenter.
        if (waitDialog != null) waitDialog.dismiss();
    }

    /**
     * Deletes the event titled by R.string.calend_title only when WRITE_CALENDAR is granted to the
     * package named here; without it nothing happens.
     */
    private void delectCalendar() {
        PackageManager pkgm = getPackageManager();
        boolean sdCardWritePermission = pkgm.checkPermission(permission.WRITE_CALENDAR, "com.nordevex.aicamera") == pkgm.PERMISSION_GRANTED;
        if (sdCardWritePermission) CalendarReminderUtils.deleteCalendarEvent(this, getString(R.string.calend_title));
    }

    /**
     * Maps a seek bar value to its picture and level string, e.g. 4 shows R.mipmap.level4 and sets
     * "level4"; values outside 1 to 7 change neither.
     */
    private void setSeniumLevel(int level) {
        switch (level) {
            case 1:
                imgFace.setImageResource(R.mipmap.level1);
                seniumLevel = "level1";
                break;
            case 2:
                imgFace.setImageResource(R.mipmap.level2);
                seniumLevel = "level2";
                break;
            case 3:
                imgFace.setImageResource(R.mipmap.level3);
                seniumLevel = "level3";
                break;
            case 4:
                imgFace.setImageResource(R.mipmap.level4);
                seniumLevel = "level4";
                break;
            case 5:
                imgFace.setImageResource(R.mipmap.level5);
                seniumLevel = "level5";
                break;
            case 6:
                imgFace.setImageResource(R.mipmap.level6);
                seniumLevel = "level6";
                break;
            case 7:
                imgFace.setImageResource(R.mipmap.level7);
                seniumLevel = "level7";
                break;
        }
    }

    /**
     * Asks the user to confirm leaving the unfinished questionnaire.
     */
    private void back() {
        // Confirm finishes only this screen, and the answers held in surveyBean go no further;
        // cancel just closes the dialog.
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
