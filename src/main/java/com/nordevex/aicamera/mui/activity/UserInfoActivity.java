/*
 * Lets the user fill in or edit a profile (avatar, nickname, birth year and month, sex), starting
 * from the JSON stored under "userbean". Each change is posted at once: name edits, picker
 * confirmations and finished avatar uploads update userBean and fire request 1007. The body for
 * that request is built in setPublicInterfaceData from the on-screen fields, nanornv and imgPath.
 * A successful reply hands userBean to setUserBean and redraws the avatar. An avatar pick runs
 * album result 101, then credential request 1027, then upImg, which uploads the local file and
 * posts 1007 again; imgPath is shared across these steps.
 */
package com.nordevex.aicamera.mui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.image.ImageLoader;
import com.hjq.toast.ToastUtils;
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
import com.nordevex.aicamera.utils.AliyunUploadFile;
import com.nordevex.aicamera.utils.GlideEngine;
import com.nordevex.aicamera.utils.ImgNameUtil;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.TimeUtils;
import com.lihang.ShadowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own PublicInterfaceView: the presenter asks setPublicInterfaceData for a request
 * body and reports back through onPublicInterfaceSuccess or onPublicInterfaceError, each keyed by
 * the request type given to getPostRequest.
 */
public class UserInfoActivity extends MyActivity implements PublicInterfaceView {

    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.iv_tx)
    ImageView ivTx;
    @BindView(R.id.tv_nc)
    EditText tvNc;
    @BindView(R.id.tv_nl)
    TextView tvNl;
    @BindView(R.id.tv_xb)
    TextView tvXb;
    @BindView(R.id.btn_commit)
    ShadowLayout btnCommit;

    /**
     * Request 1007 takes "sex" from this field, not from userBean: the stored user's sex ("女" when
     * none is stored) until the sex picker confirms a choice.
     */
    private String nanornv="女";
    private OptionsPickerView pvOptions;
    private TimePickerView pvTime;
    /**
     * 首次输入个人资料
     */
    public static int INFOTYPEREFACT = 1;
    /**
     * 编辑修改个人资料
     */
    public static int INFOTYPECHANGE = 0;
    /**
     * Intent extra key for the mode. A missing extra reads as 0, the edit mode, and only the value
     * 1 switches the title bar and the commit button to first-time setup.
     */
    public static String INFOTYPE = "infoType";
    private int userinfoType;
    private PublicInterfaceePresenetr presenetr;
    private UserDataBean.UserDTO userBean;
    /**
     * Avatar value sent as userImage. It holds the stored image URL after setUserImg, a local file
     * path between the album pick and the upload result, and the uploaded resource URL after a
     * successful upload.
     */
    private String imgPath = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_mui;
    }

    @Override
    protected void initView() {
        // The activity serves as both context and callback view, so replies come back to the
        // interface methods near the end of this class.
        presenetr = new PublicInterfaceePresenetr(this, this);

    }

    @Override
    protected void initData() {
        userinfoType = getIntent().getIntExtra(INFOTYPE, 0);
        if (1 == userinfoType) {
            titleBar.setLeftIcon(R.color.white);
            titleBar.setTitle("个人资料");
            btnCommit.setVisibility(View.VISIBLE);
            titleBar.setRightTitle("跳过      ");
        }
        userBean = new Gson().fromJson(SPUtils.getString("userbean",""), UserDataBean.UserDTO.class);
        // Also sets imgPath to the stored image URL, so a 1007 request sent before any new upload
        // keeps the current avatar.
        setUserImg(userBean);
        tvNc.setText(userBean.getUserName());
        if (TextUtils.isEmpty(userBean.getBirthDate())) {
            tvNl.setText("请选择");
            // With no birth date yet the commit button starts unclickable; the text watchers below
            // re-evaluate it on each change.
            btnCommit.setClickable(false);
        } else {
            tvNl.setText(userBean.getBirthDate());
        }
        // An empty stored sex shows the placeholder and leaves nanornv at its default; a non-empty
        // one is copied into nanornv on the next line.
        tvXb.setText(userBean.getSex().isEmpty() ? "请选择" : userBean.getSex());
        if (!userBean.getSex().isEmpty()) nanornv = userBean.getSex();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvNc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each edit, down to single keystrokes, copies the name into userBean and posts
                // request 1007 right away.
                userBean.setUserName(tvNc.getText().toString());
                upUserInfo();
                // Commit becomes clickable only when the name is non-empty and a birth date has
                // replaced the placeholder.
                if (!TextUtils.isEmpty(tvNc.getText()) && !"请选择".equals(tvNl.getText())) {
                    btnCommit.setClickable(true);
                } else {
                    btnCommit.setClickable(false);
                }

            }
        });
        tvNl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same test as in the name watcher, so picking a date can enable commit when a
                // name is already entered.
                if (!TextUtils.isEmpty(tvNc.getText()) && !"请选择".equals(tvNl.getText())) {
                    btnCommit.setClickable(true);
                } else {
                    btnCommit.setClickable(false);
                }
            }
        });
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                SPUtils.getString("userbean","");
                // Skipping opens the home screen without finishing this activity and without
                // posting the profile.
                ActivityUtils.startActivity(HomeActivity.class);

            }
        });
    }

    @OnClick({R.id.ll_tx, R.id.ll_nl, R.id.ll_xb, R.id.btn_commit, R.id.btn_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the album; the result comes back to onActivityResult under request code 101,
            // which starts the upload chain.
            case R.id.ll_tx:
                //选取照片回调监听
                EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.nordevex.aicamera.fileprovider")
                        .start(101);
                break;
            case R.id.ll_nl:
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    KeyboardUtils.hideSoftInput(this);
                }
                List<String> optionsItems = new ArrayList<>();
                for (int i = 10; i < 100; i++) {
                    optionsItems.add("" + i);
                }
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // The pickable range runs from 1 January 1950 to the moment of the click, because
                // endDate is left at the current time.
                startDate.set(1950, 0, 1);
                //时间选择器
                Calendar selectTime = Calendar.getInstance();
                String time=tvNl.getText().toString();
                // An existing value is parsed back into the starting position. For example,
                // "1990-05" splits into year 1990 and month 5, which is set as Calendar month 4
                // because Calendar months count from 0. The text must begin with a numeric year
                // and month joined by "-".
                if (!"".equals(time)&&!"请选择".equals(time)){
                    String[] data=time.split("-");
                    selectTime.set(Calendar.YEAR, Integer.valueOf(data[0]));
                    selectTime.set(Calendar.MONTH, (Integer.valueOf(data[1])-1));
                }
                // On confirm the formatted date is shown, stored in userBean and posted at once;
                // request 1007 reads the date back from tvNl.
                pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvNl.setText(TimeUtils.getDateMonth(date));
                        userBean.setBirthDate(TimeUtils.getDateMonth(date));
                        upUserInfo();
                    }
                }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        TextView tv_finish = v.findViewById(R.id.tv_finish);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel's current value to onTimeSelect,
                                // then dismiss closes the picker.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });

                    }
                }).setType(new boolean[]{true, true, false, false, false, false})
                        //只显示年、月两项
                        .setSubmitText("确认")
                        .setContentTextSize(18)
                        .setCancelColor(getResources().getColor(R.color.white))
                        .setSubmitColor(getResources().getColor(R.color.colorAccent))
                        .setOutSideCancelable(true)
                        .isCyclic(false)
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false)
                        .setDate(selectTime)
                        .isDialog(false)
                        .build();
                pvTime.show();
                break;
            case R.id.ll_xb:
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    KeyboardUtils.hideSoftInput(this);
                }
                // The list index is the chosen value: 0 is "男" and 1 is "女". The preselection
                // below maps a stored "女" to 1 and anything else, including an empty sex, to 0.
                List<String> optionsItems2 = new ArrayList<String>();
                optionsItems2.add("男");
                optionsItems2.add("女");
                pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 indexes optionsItems2, so it is 0 or 1 here.
                        nanornv = optionsItems2.get(options1);
                        tvXb.setText(nanornv);
                        userBean.setSex(nanornv);
                        upUserInfo();
                    }
                })
                        .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

                            @Override
                            public void customLayout(View v) {
                                //自定义布局中的控件初始化及事件处理
                                TextView tv_finish = v.findViewById(R.id.tv_finish);
                                tv_finish.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        pvOptions.returnData();
                                        pvOptions.dismiss();
                                    }
                                });

                            }
                        }).setContentTextSize(18)
                        .setSelectOptions(userBean.getSex().equals("女")?1:0)
                        .setCancelColor(getResources().getColor(R.color.white))
                        .setSubmitColor(getResources().getColor(R.color.colorAccent))
                        .setOutSideCancelable(true)
                        .build();
                pvOptions.setPicker(optionsItems2);
                pvOptions.show();


                break;
            case R.id.btn_content:
                // This button checks both placeholders before leaving. btn_commit relies instead
                // on its clickability, which the text watchers tie to the name and the birth date.
                if (tvXb.getText().equals("请选择")) {
                    ToastUtils.show("请选择性别");
                    return;
                }
                if (tvNl.getText().equals("请选择")) {
                    ToastUtils.show("请选择出生年月");
                    return;
                }
                // Marks setup as complete, posts the profile, hands userBean to setUserBean and
                // moves to the home screen, finishing this one. None of these steps waits for the
                // 1007 reply.
                userBean.setNeedComplateInfo(false);
                setUserInfo();
                setUserBean(userBean);
                startActivityFinish(HomeActivity.class);
                break;
            case R.id.btn_commit:
                userBean.setNeedComplateInfo(false);
                setUserInfo();
                setUserBean(userBean);
                startActivityFinish(HomeActivity.class);
                break;
        }


    }

    /**
     * Both helpers post the same request 1007; its body comes from setPublicInterfaceData and
     * reflects the screen state at that time.
     */
    private void upUserInfo() {
        presenetr.getPostRequest(getActivity(), ServerUrl.updateUserInfo, 1007);
    }

    private void setUserInfo() {
        presenetr.getPostRequest(getActivity(), ServerUrl.updateUserInfo, 1007);
    }

    /**
     * Request 1027 fetches temporary upload credentials. Its reply feeds upImg, and its failure
     * restores imgPath.
     */
    private void getSts() {
        presenetr.getPostRequest(getActivity(), ServerUrl.getAlSts, 1027);
    }

    /**
     * Uploads the local file at imgPath. On success imgPath becomes the public resource URL and is
     * posted; on failure it returns to the stored image URL.
     */
    private void upImg(AlStsBean bean) {
        showLoading();
        // imgurl is the object name used for the upload and, prefixed with HTTP_RESOURCE, for the
        // resulting image URL.
        String imgurl = ImgNameUtil.formateName(ImgNameUtil.PROFILE);
        new AliyunUploadFile(new AliyunUploadFile.AliyunUploadView() {
            @Override
            public void UploadSuccess(String NetworkAddress) {
                showComplete();
                // The URL is built from the local object name; the NetworkAddress argument is not
                // read.
                imgPath = ServerUrl.HTTP_RESOURCE + imgurl;
                userBean.setUserImage(imgPath);
                upUserInfo();
              }

            @Override
            public void Uploaddefeated(String error) {
                showComplete();
                imgPath = userBean.getUserImage();
            }
        }).UploadFile(this, bean.getAccessKeyId(), bean.getAccessKeySecret(), bean.getSecurityToken(), imgurl, imgPath);
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int requestType) {
        switch (requestType) {
            case 1007:
                // userName is sent trimmed, or as an empty string when blank, and birthDate is
                // sent as an empty string while the placeholder is shown. Sex and image come from
                // nanornv and imgPath, not from the views.
                Map<String, Object> map = new HashMap<>();
                map.put("userId", userBean.getUserId());
                map.put("userName", (TextUtils.isEmpty(tvNc.getText().toString().trim()) ? "" : tvNc.getText().toString().trim()));
                map.put("userImage", imgPath);
                map.put("sex", nanornv);
                map.put("birthDate", tvNl.getText().toString().trim().equals("请选择") ? "" : tvNl.getText().toString().trim());
                return map;
        }
        // Other request types, such as 1027, get no body from this method.
        return null;
    }

    @Override
    public void onPublicInterfaceSuccess(String str, int code, int requestType) {
        switch (requestType) {
            case 1007:
                // On 1007 success userBean is saved and the avatar redrawn; setUserImg also resets
                // imgPath to userBean's image URL.
                setUserBean(userBean);
                setUserImg(userBean);
                showComplete();
                break;
            case 1027:
                // The 1027 reply is parsed into credentials, and the upload starts while imgPath
                // still holds the local file path.
                upImg(GsonUtils.getPerson(str,AlStsBean.class));
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String str, int requestType) {
        showComplete();
        // A failed credential request drops the picked local path, so later 1007 requests keep the
        // stored image URL.
        if (requestType == 1027) {
            imgPath = userBean.getUserImage();
        }
    }
    private void setUserImg(UserDataBean.UserDTO dto){
        imgPath = dto.getUserImage();
        // Loads the URL into a circular avatar and falls back to the default head image while
        // loading or on error.
        ImageLoader.with(this).circle().load(dto.getUserImage())
                .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                .circle()
                .into(ivTx);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed album result under request code 101 is handled. The first chosen
        // photo's path becomes imgPath, and the credential request starts.
        if ((resultCode == RESULT_OK) && (requestCode == 101)) {

            // 返回对象集合：如果你需要了解图片的宽、高、大小、用户是否选中原图选项等信息，可以用这个
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
            imgPath=resultPhotos.get(0).path;
            getSts();
        }
    }
}
