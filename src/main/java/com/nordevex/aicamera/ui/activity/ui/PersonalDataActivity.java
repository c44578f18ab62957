/*
 * Edits the user's profile: avatar, nickname, sex and birth year-month, sending each change at
 * once as update request 1007. initData fills the views from a UserChangeBean.RowsBean passed as
 * intent extra "item". Each edit path shows loading and calls presenetr.getPostRequest with code
 * 1007. The paths are a radio button, the year-month picker, a nickname returned by
 * ModifyNCActivity, or a photo from the EasyPhotos album. setPublicInterfaceData supplies that
 * request's parameters by rebuilding a full map from the current view text and fields. The success
 * and error callbacks hide the loading state.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserChangeBean;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.activity.ModifyNCActivity;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.utils.GlideEngine;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalDataActivity extends MyActivity implements PublicInterfaceView {

    @BindView(R.id.iv_tx)
    ImageView ivTx;
    @BindView(R.id.tv_nc)
    TextView tvNc;
    @BindView(R.id.radiobutton1)
    RadioButton radiobutton1;
    @BindView(R.id.radiobutton2)
    RadioButton radiobutton2;
    @BindView(R.id.tv_nl)
    TextView tvNl;
    @BindView(R.id.ll_nl)
    LinearLayout llNl;
    @BindView(R.id.ll_tx)
    LinearLayout llTx;
    private PublicInterfaceePresenetr presenetr;
    /**
     * rows supplies the user id for every update, so initData must set it before any edit is sent.
     */
    private UserChangeBean.RowsBean rows;
    /**
     * The row's sex as initData checks it (男, else 女) until a radio button is clicked.
     */
    private String nanornv="女";
    private String mAvatarUrl;
    /**
     * pic stays null until a photo is picked and then holds that JPEG as Base64. Updates sent
     * before then carry an empty custUserImage.
     */
    private String pic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_data2;
    }

    @Override
    protected void initView() {
        presenetr = new PublicInterfaceePresenetr(this);
    }

    @Override
    protected void initData() {
        rows = (UserChangeBean.RowsBean) getIntent().getSerializableExtra("item");
        // The stored image path is prefixed with ServerUrl.HTTP; head_img shows while loading and
        // on failure.
        ImageLoader.with(this).circle().load(ServerUrl.HTTP + rows.getCustomerImage())
                .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                .circle().into(ivTx);
        tvNc.setText(rows.getCustomerName());
        // Saving reads birthDate back from this TextView; the "请选择" prompt is sent as "".
        if (TextUtils.isEmpty(rows.getBirthDate())) {
            tvNl.setText("请选择");
        } else {
            tvNl.setText(rows.getBirthDate());
        }
        // Only an exact "男" selects radiobutton2. Any other value checks radiobutton1 and keeps
        // nanornv at its default.
        if (rows.getSex().equals("男")) {
            radiobutton1.setChecked(false);
            radiobutton2.setChecked(true);
            nanornv = "男";
        } else {
            radiobutton1.setChecked(true);
            radiobutton2.setChecked(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_nl, R.id.ll_tx, R.id.radiobutton1, R.id.radiobutton2, R.id.tv_nc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_nl:
                List<String> liNum = new ArrayList<String>();
                for (int i = 10; i < 100; i++) {
                    liNum.add(i + "");
                }
                /**
                 * 布尔数组{年，月，日，时，分，秒}
                 */
                // 时间选择器
                Calendar selectedDate = Calendar.getInstance();
                // All three calendars start at the current moment, and only startDate is moved
                // back. The picker therefore spans 1950 to now and opens on the current
                // year-month.
                Calendar startDate = Calendar.getInstance();
                // Calendar months are zero-based, so set(1950, 0, 1) means 1 January 1950.
                Calendar endDate = Calendar.getInstance();
                //起始时间
                startDate.set(1950, 0, 1);
                // The type array enables only the year and month wheels, matching the yyyy-MM text
                // that getTime produces.
                TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen date is written into tvNl before the request, because
                        // setPublicInterfaceData reads birthDate back from that view.
                        tvNl.setText(getTime(date));
                        showLoading();
                        presenetr.getPostRequest(getActivity(), ServerUrl.updateUserInfo, 1007);
                    }
                })
                        .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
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
                        .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(false)//是否显示为对话框样式
                        .build();
                pickerView.show();
                break;
            case R.id.ll_tx:
                // The chosen photos return to onActivityResult under request code 101. The
                // authority string must match a FileProvider authority declared in the manifest.
                EasyPhotos.createAlbum(PersonalDataActivity.this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.nordevex.aicamera.fileprovider")
                        .start(101);
                break;
            case R.id.radiobutton1:
                // nanornv is set before the request so that the map built for 1007 carries the new
                // sex. radiobutton1 maps to 女 and radiobutton2 to 男.
                nanornv="女";
                showLoading();
                presenetr.getPostRequest(getActivity(), ServerUrl.updateUserInfo, 1007);
                break;
            case R.id.radiobutton2:
                nanornv="男";
                showLoading();
                presenetr.getPostRequest(getActivity(), ServerUrl.updateUserInfo, 1007);
                break;
            case R.id.tv_nc:
                // The trimmed current nickname is passed in, and the edited one comes back under
                // request code 998.
                startActivityForResult(new Intent(this, ModifyNCActivity.class)
                        .putExtra("nickname", tvNc.getText().toString().trim()), 998);
                break;
        }
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // MM is zero-padded, so a date in March 1990 formats as "1990-03". The default locale and
        // time zone apply.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int code) {
        // Only code 1007 has parameters; any other code returns null.
        Map map = new HashMap();
        switch (code) {
            case 1007:
                map.put("custUserId", rows.getId());
                // Every update resends all fields. Changing only the sex still resends the current
                // nickname and birth date, and the avatar only if one was picked on this screen.
                map.put("customerName", TextUtils.isEmpty(tvNc.getText().toString().trim()) ? "" : tvNc.getText().toString().trim());
                map.put("custUserImage", TextUtils.isEmpty(pic) ? "" : pic);
                map.put("sex", nanornv);
                // age is sent as "0" on every update.
                map.put("age", "0");
                map.put("birthDate", "请选择".equals(tvNl.getText().toString().trim()) ? "" : tvNl.getText().toString().trim() + "");
                break;
            default:
                return null;
        }
        return map;
    }

    @Override
    public void onPublicInterfaceSuccess(String successData, int code, int requestCode) {
        switch (requestCode) {
            case 1007:
                // Only request 1007 clears the loading state on success.
                showComplete();
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String errorData, int requestCode) {
        // Any error clears the loading state for every request code. The views keep the edited
        // values, because nothing here restores them.
        showComplete();
    }

    //传到easyphtos中，返回的是一个selectPhotos数组
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK, so a cancelled picker or editor changes nothing.
        if (resultCode == -1) {
            switch (requestCode) {
                case 998:
                    // The new nickname is written into tvNc first, because the 1007 map reads
                    // customerName from that view.
                    tvNc.setText(data.getExtras().getString("nickname"));
                    showLoading();
                    presenetr.getPostRequest(getActivity(), ServerUrl.updateUserInfo, 1007);
                    break;
                case 101:
                    ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    Bitmap bitmap = null;
                    // Only the first selected photo is used. try-with-resources closes the stream
                    // even when decoding throws.
                    try (InputStream in = getActivity().getContentResolver().openInputStream(resultPhotos.get(0).uri)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A photo that cannot be opened or decoded ends here without changing pic or
                    // sending a request.
                    if (bitmap == null) {
                        break;
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // JPEG quality 50 shrinks the payload. Base64.DEFAULT wraps the encoded output
                    // with line breaks.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                    //转换为Base64
                    pic = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                    // The preview loads from the photo's file path, while the uploaded bytes were
                    // read from its content URI.
                    ImageLoader.with(getActivity()).load(resultPhotos.get(0).path)
                            .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                            .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                            .circle().into(ivTx);
                    showLoading();
                    presenetr.getPostRequest(getActivity(), ServerUrl.updateUserInfo, 1007);
                    data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                    break;
            }
        }
    }


}
