/*
 * Shows and edits the signed-in user's profile (avatar, nickname, birth year and month, sex),
 * starting from the JSON stored under "userbean" through SPUtils. Each edit updates the in-memory
 * userBean. Unless the INFOTYPE extra is 1, each edit also posts the whole profile through the
 * presenter as request 1007; the presenter takes the body from setPublicInterfaceData and answers
 * through onPublicInterfaceSuccess or onPublicInterfaceError. An avatar change runs album pick
 * (101), then storage credentials (1027), then an AliyunUploadFile upload, then 1007. With
 * INFOTYPE 1, changes are only sent when the commit button is pressed, which also calls
 * startActivityFinish with HomeActivity.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.AlStsBean;
import com.nordevex.aicamera.bean.UserDataBean;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.ui.activity.HomeActivity;
import com.nordevex.aicamera.utils.AliyunUploadFile;
import com.nordevex.aicamera.utils.GlideEngine;
import com.nordevex.aicamera.utils.ImgNameUtil;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoActivity extends MyActivity implements PublicInterfaceView {

    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_tx)
    ImageView ivTx;
    @BindView(R.id.tv_nc)
    TextView tvNc;
    @BindView(R.id.tv_nl)
    TextView tvNl;
    @BindView(R.id.radiobutton1)
    RadioButton radiobutton1;
    @BindView(R.id.radiobutton2)
    RadioButton radiobutton2;
    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;

    /**
     * Created in initView and shared by every request; replies are told apart only by the request
     * code passed with each call.
     */
    private PublicInterfaceePresenetr presenetr;

    /**
     * Values meant for the INFOTYPE extra; initData compares against the literal 1, so only 1
     * switches to the complete-profile mode.
     */
    public static int INFOTYPECHANGE = 0;
    public static int INFOTYPEREFACT = 1;

    public static String INFOTYPE ="infoType";
    /**
     * Read once in initData and 0 when the extra is absent; both upUserInfo and the title setup
     * branch on it.
     */
    private int userinfoType;


    private UserDataBean.UserDTO userBean;


    /**
     * Sent as "sex" in request 1007 instead of the bean's value; it becomes "男" only when the
     * stored sex equals "男" or radiobutton2 is clicked.
     */
    private String nanornv = "女";

    /**
     * Holds the avatar's server URL, except between an album pick and the end of the upload, when
     * it holds the picked local file path; upImg uploads from it and request 1007 sends it as
     * "userImage".
     */
    private  String imgPath ="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        presenetr = new PublicInterfaceePresenetr(this);

    }

    @Override
    protected void initData() {
        userinfoType = getIntent().getIntExtra(INFOTYPE,0);
        // Complete-profile mode: new title, visible commit button, and the left icon set from a
        // colour resource.
        if (1==userinfoType){
            titleBar.setLeftIcon(R.color.white);
            tvTitle.setText("完善个人资料");
            btnCommit.setVisibility(View.VISIBLE);
        }
        userBean = new Gson().fromJson(SPUtils.getString("userbean", ""), UserDataBean.UserDTO.class);
        setUserImg(userBean);
        tvNc.setText(userBean.getUserName());
        // The placeholder "请选择" marks an unset birth date; the text watchers, the date picker and
        // setPublicInterfaceData all compare against this exact text, so it must stay identical in
        // each place.
        if (TextUtils.isEmpty(userBean.getBirthDate())){
            tvNl.setText("请选择");
            btnCommit.setEnabled(false);
        }else {
            tvNl.setText(userBean.getBirthDate());
        }

        // radiobutton2 stands for "男" and radiobutton1 for "女", matching the click cases below;
        // any stored value other than "男" checks radiobutton1.
        if (userBean.getSex().equals("男")){
            nanornv = "男";
            radiobutton1.setChecked(false);
            radiobutton2.setChecked(true);
        }else {
            radiobutton1.setChecked(true);
            radiobutton2.setChecked(false);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both watchers apply the same rule, so the commit button is enabled only when the
        // nickname is non-empty and the birth date is not the placeholder, whichever label changed
        // last.
        tvNc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(tvNc.getText()) || "请选择".equals(tvNl.getText())){
                    btnCommit.setEnabled(false);
                }else {
                    btnCommit.setEnabled(true);
                }
            }
        });
        tvNl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(tvNc.getText()) || "请选择".equals(tvNl.getText())){
                    btnCommit.setEnabled(false);
                }else {
                    btnCommit.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.tv_nc, R.id.radiobutton2, R.id.ll_tx, R.id.ll_nl, R.id.radiobutton1, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_nc:
                // The nickname editor gets the current trimmed nickname; its reply comes back
                // under request code 998 in onActivityResult.
                startActivityForResult(new Intent(this, ModifyNCActivity.class).putExtra("nickname", tvNc.getText().toString().trim()), 998);
                break;
            case R.id.radiobutton2:
                nanornv = "男";
                userBean.setSex(nanornv);
                upUserInfo();
                break;
            case R.id.ll_tx:
                EasyPhotos.createAlbum(this,
                                true,
                                GlideEngine.getInstance())
                        .setFileProviderAuthority("com.nordevex.aicamera.fileprovider")
                        .start(101);

                break;
            case R.id.ll_nl:
                List<String> yearList = new ArrayList<>();
                for (int i = 10; i < 100; i++) {
                    yearList.add(i + "");
                }
                // maxDate and now stay at the current time, so future months cannot be picked;
                // minDate is 1 January 1950, since Calendar months start at 0.
                Calendar minDate = Calendar.getInstance();
                Calendar maxDate = Calendar.getInstance();
                Calendar now = Calendar.getInstance();
                minDate.set(1950, 0, 1);


                Calendar selectedDate = Calendar.getInstance();
                String birthDate = tvNl.getText().toString();
                // Expects the label in year-month form with a "-" between, e.g. "1990-05" gives
                // YEAR 1990 and MONTH 4 (May, because months start at 0); other fields keep
                // today's values.
                if (!"".equals(birthDate) && !"请选择".equals(birthDate)) {

                    String[] arrayYear = birthDate.split("-");
                    selectedDate.set(Calendar.YEAR, Integer.valueOf(arrayYear[0]));
                    selectedDate.set(Calendar.MONTH, Integer.valueOf(arrayYear[1]) - 1);

                }


                // Only year and month wheels are shown; the chosen date is formatted once for the
                // label and once for the bean, and the label change also re-runs the commit-button
                // watcher.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvNl.setText(TimeUtils.getDateMonth(date));
                        userBean.setBirthDate(TimeUtils.getDateMonth(date));
                        upUserInfo();

                    }
                }).setType(new boolean[]{true, true, false, false, false, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确认")//确认按钮文字
                        .setContentTextSize(18)//滚轮文字大小
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(getResources().getColor(R.color.colorAccent))//确定按钮文字颜色
                        .setCancelColor(getResources().getColor(R.color.colorCancel2))//取消按钮文字颜色
                        .setTitleSize(20)//标题文字大小
                        .setTitleText("选择年月")//标题文字
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(false)//是否循环滚动
                        .setDate(now)
                        .setRangDate(minDate, maxDate)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .setDate(selectedDate)
                        .isDialog(false)//是否显示为对话框样式
                        .build();
                pvTime.show();
                break;
            case R.id.radiobutton1:
                nanornv = "女";
                userBean.setSex(nanornv);
                upUserInfo();

                break;
            case R.id.btn_commit:
                // Sends request 1007 whatever the mode, stores the bean locally and leaves at
                // once, without waiting for the server reply.
                userBean.setComplateInfo(true);
                setUserInfo();
                setUserBean(userBean);
                startActivityFinish(HomeActivity.class);
                break;
        }
    }

    /**
     * In complete-profile mode edits stay only in userBean and the views until the commit button
     * sends them.
     */
    private void upUserInfo(){
        if (1!=userinfoType)
            presenetr.getPostRequest(getActivity(), ServerUrl.updateUserInfo,1007);


    }

    private void setUserInfo(){
        presenetr.getPostRequest(getActivity(), ServerUrl.updateUserInfo,1007);
    }

    private void getSts(){
        presenetr.getPostRequest(getActivity(), ServerUrl.getAlSts,1027);
    }


    /**
     * The object name from ImgNameUtil becomes the avatar's public URL after upload, e.g.
     * HTTP_RESOURCE followed by that name.
     */
    private void upImg(AlStsBean alStsBean){
        // Balanced by showComplete in both upload callbacks, so the loading state ends on success
        // and on failure.
        showLoading();
        String imgurl = ImgNameUtil.formateName(ImgNameUtil.PROFILE);
        AliyunUploadFile aliyunUploadFile = new AliyunUploadFile(new AliyunUploadFile.AliyunUploadView() {
            @Override
            public void UploadSuccess(String res) {
                showComplete();
                imgPath = ServerUrl.HTTP_RESOURCE + imgurl;
                userBean.setUserImage(imgPath);
                upUserInfo();
            }

            @Override
            public void Uploaddefeated(String error) {
                // Restores the old server URL so a later 1007 request does not send the local file
                // path as "userImage".
                imgPath = userBean.getUserImage();
                showComplete();
            }
        });


        // At this point imgPath is the local path set in onActivityResult, so it serves as the
        // upload source.
        aliyunUploadFile.UploadFile(this, alStsBean.getAccessKeyId(), alStsBean.getAccessKeySecret(),
                alStsBean.getSecurityToken(), imgurl,  imgPath);

    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int Request) {
        Map<String, Object> map = new HashMap<>();
        switch (Request){
            case 1007:
                map.put("userId", userBean.getUserId());
                map.put("userName", TextUtils.isEmpty(tvNc.getText().toString().trim())?"":tvNc.getText().toString().trim());
                map.put("userImage", imgPath);
                map.put("sex", nanornv);
                // The placeholder is sent as an empty birth date rather than as its text.
                map.put("birthDate", tvNl.getText().toString().trim().equals("请选择")?"":tvNl.getText().toString().trim());
                return map;
        }
        return null;
    }

    @Override
    public void onPublicInterfaceSuccess(String result, int code, int Request) {
        switch (Request) {
            case 1007:
                // After a successful update the bean is stored locally and the avatar reloaded,
                // which also resets imgPath from the bean.
                setUserBean(userBean);
                setUserImg(userBean);

                showComplete();
                break;

            case 1027:
                // The credentials reply is parsed and passed straight to the upload.
                AlStsBean alStsBean = GsonUtils.getPerson(result,AlStsBean.class);
                upImg(alStsBean);
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String error, int requestCode) {
        // A failed credentials request drops the picked local path, as the failed upload does.
        if (requestCode == 1027) {
            imgPath = userBean.getUserImage();
        }
        showComplete();
    }
    private void setUserImg(UserDataBean.UserDTO userDTO){

        // Resetting imgPath here keeps it equal to the bean's avatar after loading and after each
        // successful update.
        imgPath= userDTO.getUserImage();
        ImageLoader.with(UserInfoActivity.this).circle()
                .load(userDTO.getUserImage())
                .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                .circle()
                .into(ivTx);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or album returns another result code and changes nothing.
        if(resultCode == RESULT_OK) {
            //修改昵称返回
            if (requestCode == 998) {

                // The label update also triggers the nickname watcher before the bean is updated
                // and sent.
                tvNc.setText(data.getExtras().getString("nickname"));
                userBean.setUserName(data.getExtras().getString("nickname"));
                upUserInfo();

            }

            //头像修改返回
            if (requestCode == 101) {
                // Only the first selected photo is used; its local path waits in imgPath while
                // credentials are requested.
                ArrayList<Photo> regulationList=data.getParcelableArrayListExtra("keyOfEasyPhotosResult");

                imgPath =regulationList.get(0).path;
                getSts();

            }

        }

    }
}
