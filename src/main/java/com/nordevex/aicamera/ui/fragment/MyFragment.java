/*
 * Drives the profile screen: each resume reads the user saved under the SPUtils key "userbean",
 * shows the name and a circular avatar, and requests the message list with flag 1022 so the
 * message row can show an unread marker. The parameter map for each flag is built in
 * setPublicInterfaceData, and results come back through onPublicInterfaceSuccess or
 * onPublicInterfaceError with the same flag. The click handler either runs a version check with
 * AllenVersionChecker, which ends in a no-update dialog or a custom update dialog, or opens the
 * message, feedback, profile, problem, settings and about screens.
 */
package com.nordevex.aicamera.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.hjq.image.ImageLoader;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SmartTextView;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.GetMessageListByUserBean;
import com.nordevex.aicamera.bean.UserChangeBean;
import com.nordevex.aicamera.bean.UserDataBean;
import com.nordevex.aicamera.bean.VersionBean;
import com.nordevex.aicamera.common.MyLazyFragment;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.ui.activity.CopyActivity;
import com.nordevex.aicamera.ui.activity.ui.AboutUsActivity;
import com.nordevex.aicamera.ui.activity.ui.CommonProblemActivity;
import com.nordevex.aicamera.ui.activity.ui.FeedBackActivity;
import com.nordevex.aicamera.ui.activity.ui.MessageListActivity;
import com.nordevex.aicamera.ui.activity.ui.SettingActivity;
import com.nordevex.aicamera.ui.activity.ui.UserInfoActivity;
import com.nordevex.aicamera.ui.dialog.VerUpBaseDialog;
import com.nordevex.aicamera.utils.AppUtils;
import com.nordevex.aicamera.utils.L;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.SystemUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我的
public final class MyFragment extends MyLazyFragment<CopyActivity> implements PublicInterfaceView {

    @BindView(R.id.tv_gywm)
    SettingBar tvGywm;
    @BindView(R.id.tv_yjfk)
    SettingBar tvYjfk;
    @BindView(R.id.my_title)
    TitleBar myTitle;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_change_user_info)
    TextView tvChangeUserInfo;
    @BindView(R.id.my_xxzx)
    SettingBar myXxzx;
    @BindView(R.id.my_cjwt)
    SettingBar myCjwt;
    @BindView(R.id.my_xtsz)
    SettingBar myXtsz;
    /**
     * Version-check builder from the last tap on the update row; the custom dialog listener is
     * attached to it after the request is configured.
     */
    private DownloadBuilder builder;

    /**
     * Created in initView, and again in onResume if still null, so the requests below have a
     * presenter.
     */
    private PublicInterfaceePresenetr presenetr;

    public static MyFragment newInstance() {
        return new MyFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }
    /**
     * Avatar path shared statically; it holds "" plus the image value, so a null image becomes the
     * text "null".
     */
    public static String rowsImg = "";
    @Override
    protected void initView() {
        presenetr = new PublicInterfaceePresenetr(this);
    }

    @Override
    protected void initData() {

    }
    /**
     * Account rows from the latest flag 1004 response.
     */
    private List<UserChangeBean.RowsBean> rows;
    /**
     * User parsed from preferences on each resume; separate from the inherited userBean() used
     * when building parameters.
     */
    private UserDataBean.UserDTO userBean;
    @Override
    public void onResume() {
        super.onResume();
        if (presenetr==null){
            presenetr = new PublicInterfaceePresenetr(this);
        }
        // Re-read on every resume so the name and avatar follow whatever is currently saved under
        // "userbean".
        userBean = new Gson().fromJson(SPUtils.getString("userbean",""), UserDataBean.UserDTO.class);
        tvName.setText(userBean.getUserName());
        rowsImg =  "" + userBean.getUserImage();
        // An empty or null image loads the bundled head_img; otherwise the stored URL loads, with
        // head_img as placeholder and error image.
        if (TextUtils.isEmpty(userBean.getUserImage())){
            ImageLoader.with(getContext()).circle().load(R.mipmap.head_img)
                    .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .circle()
                    .into(ivPic);
        }else {
            ImageLoader.with(getContext()).circle().load(userBean.getUserImage())
                    .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .circle()
                    .into(ivPic);
        }
        // Refreshes the unread marker on the message row each time the screen resumes.
        presenetr.getPostRequest(getActivity(), ServerUrl.getMessageListByUser, 1022);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing the fragment does not resume it, so becoming visible again
        // re-requests the message list here.
        if (!hidden){
            presenetr.getPostRequest(getActivity(), ServerUrl.getMessageListByUser, 1022);
        }
    }

    /**
     * One handler for all bound clicks: the update row runs the version check, and the other ids
     * start activities.
     */
    @OnClick({R.id.tv_update_v,R.id.my_xxzx,R.id.tv_yjfk, R.id.iv_pic, R.id.tv_name, R.id.tv_change_user_info, R.id.my_cjwt, R.id.my_xtsz, R.id.tv_gywm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_update_v://升级
                // Proceeds only when PreventUtils.isClickAllowed() returns true; otherwise the tap
                // is ignored.
                if (PreventUtils.isClickAllowed()) {
                    // The JSON body carries platform=android; the headers carry the saved token,
                    // the Android ID, the device model and the app version name.
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("platform", "android");
                    HttpHeaders httpHeaders = new HttpHeaders();
                    httpHeaders.put("sgj-token", SPUtils.getToken());
                    httpHeaders.put("phone-sys", "android");
                    httpHeaders.put("phone-unique-code", AppUtils.getAndroidID());
                    httpHeaders.put("phone-model", SystemUtil.getSystemModel());
                    httpHeaders.put("app-version", com.blankj.utilcode.util.AppUtils.getAppVersionName());
                    // Requests the version with a JSON POST to ServerUrl.HTTP plus
                    // "version/getVersion"; the result arrives in the listener below.
                    builder = AllenVersionChecker
                            .getInstance()
                            .requestVersion()
                            .setRequestMethod(HttpRequestMethod.POSTJSON)
                            .setHttpHeaders(httpHeaders)
                            .setRequestParams(httpParams)
                            .setRequestUrl(ServerUrl.HTTP + "version/getVersion")
                            .request(new RequestVersionListener() {
                                @Nullable
                                @Override
                                public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
                                    L.e("版本更新："+result);
                                    VersionBean versionBean = GsonUtils.getPerson(result, VersionBean.class);
                                    // A missing data object or any code other than 0 counts as no
                                    // update: the "latest version" dialog is shown and null is
                                    // returned instead of UIData.
                                    if (versionBean.getData() == null || versionBean.getCode() != 0){
                                        VerUpBaseDialog versionBaseDialog = new VerUpBaseDialog(getActivity(), R.style.VerBaseDialog, R.layout.dialog_noupdate_new,true);
                                        TextView tv_content_str = versionBaseDialog.findViewById(R.id.tv_update_content);
                                        tv_content_str.setText("已经是最新版本啦！");
                                        SmartTextView verup_cancel = versionBaseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                                        // Cancel here only dismisses the dialog.
                                        verup_cancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                versionBaseDialog.dismiss();
                                            }
                                        });
                                        versionBaseDialog.show();
                                    }else {
                                        // UIData carries the download URL and release notes; the
                                        // version text and force flag go into its bundle under
                                        // "version" and "isUpdate", which getCustomVersionDialog
                                        // reads back.
                                        UIData uiData = UIData.create()
                                                .setDownloadUrl(versionBean.getData().getDownloadUrl())
                                                .setContent(versionBean.getData().getContent());
                                        // Keeps the offered version in the versions field.
                                        versions = versionBean.getData().getVersion();
                                        uiData.getVersionBundle().putString("version","" + versionBean.getData().getVersion());
                                        uiData.getVersionBundle().putBoolean("isUpdate",versionBean.getData().isForceUpdate());
                                        return uiData;
                                    }
                                    return null;
                                }

                                @Override
                                public void onRequestVersionFailure(String message) {
                                    // A failed request shows the same "latest version" dialog as a
                                    // response without an update.
                                    VerUpBaseDialog versionBaseDialog = new VerUpBaseDialog(getActivity(), R.style.VerBaseDialog, R.layout.dialog_noupdate_new,true);
                                    TextView tv_content_str = versionBaseDialog.findViewById(R.id.tv_update_content);
                                    tv_content_str.setText("已经是最新版本啦！");
                                    SmartTextView verup_cancel = versionBaseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                                    verup_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            versionBaseDialog.dismiss();
                                        }
                                    });
                                    versionBaseDialog.show();
                                }
                            });
                    // 自定义对话框
                    builder.setCustomVersionDialogListener(new CustomVersionDialogListener() {
                        // Builds the update prompt from the UIData returned above; a null UIData
                        // yields no dialog.
                        @Override
                        public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                            L.e("版本更新：baseDialog");
                            if (versionBundle==null){
                                return null;
                            }
                            Bundle versionBundle1 = versionBundle.getVersionBundle();
                            // The update layout dialog_vupdate_new is built with the context the
                            // library passes in.
                            VerUpBaseDialog versionBaseDialog = new VerUpBaseDialog(context, R.style.VerBaseDialog, R.layout.dialog_vupdate_new,false);
                            TextView tv_size_str = versionBaseDialog.findViewById(R.id.tv_update_size);
                            TextView tv_content_str = versionBaseDialog.findViewById(R.id.tv_update_content);
                            TextView verup_cancel = versionBaseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                            View v_message_line = versionBaseDialog.findViewById(R.id.v_message_line);
                            TextView verup_commit = versionBaseDialog.findViewById(R.id.versionchecklib_version_dialog_commit);
                            tv_content_str.setText(""+versionBundle.getContent());
                            // The version line is "V" plus the bundle value, e.g. "2.3.1" shows as
                            // "V2.3.1"; the content uses "" + so a null content prints "null".
                            tv_size_str.setText("V" + versionBundle1.getString("version"));
                            // A forced update hides the cancel button and its divider, leaving
                            // commit as the only action; otherwise both stay visible.
                            if (versionBundle1.getBoolean("isUpdate")){
                                verup_cancel.setVisibility(View.GONE);
                                v_message_line.setVisibility(View.GONE);
                            }else {
                                verup_cancel.setVisibility(View.VISIBLE);
                                v_message_line.setVisibility(View.VISIBLE);
                            }
                            return  versionBaseDialog;
                        }
                    });
                    // Starts the configured request on the host activity.
                    builder.executeMission(getActivity());
                }
                break;
            case R.id.my_xxzx://消息中心
                //跳转至消息列表
                startActivity(MessageListActivity.class);
                break;
            case R.id.tv_yjfk://意见反馈
                startActivity(FeedBackActivity.class);
                break;
            // Avatar, name and edit label all open UserInfoActivity in change mode through the
            // INFOTYPE extra.
            case R.id.iv_pic:
            case R.id.tv_name:
            case R.id.tv_change_user_info:
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra(UserInfoActivity.INFOTYPE, UserInfoActivity.INFOTYPECHANGE);
                startActivity(intent);
                break;
            case R.id.my_cjwt://常见问题
                startActivity(CommonProblemActivity.class);
                break;
            case R.id.my_xtsz://系统设置
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_gywm://关于我们-
                startActivity(AboutUsActivity.class);
                break;
        }
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int requestFlag) {
        Map<String, Object> params = new HashMap<>();
        // Flag 1022 asks for the first 10 messages of the user; only the first row's status is
        // read later.
        if (requestFlag == 1022){
            params.put("userId", userBean().getUserId());
            params.put("pageNo", 1);
            params.put("pageSize", 10);
            return params;
        }
        // Flag 1004 asks for page 1 with pageSize 0.
        if (requestFlag == 1004){
            params.put("userId", userBean().getUserId());
            params.put("pageNo", 1);
            params.put("pageSize", 0);
            return params;
        }
        // Any other flag gets null rather than an empty map.
        return null;
    }

    @Override
    public void onPublicInterfaceSuccess(String json, int code, int requestCode) {
        // For flag 1004, every row with isOwner 1 sets the name and avatar, so if several rows
        // match, the last one wins.
        if (requestCode == 1004){
            UserChangeBean person = GsonUtils.getPerson(json, UserChangeBean.class);
            if (person!=null){
                rows = person.getRows();
                if (rows!=null&&rows.size()>0){
                    for (int i = 0; i < rows.size(); i++) {
                        if (rows.get(i).getIsOwner()==1){
                            tvName.setText(rows.get(i).getCustomerName());
                            rowsImg = "" + rows.get(i).getCustomerImage();
                            // An image starting with "https" is used as it is, and anything else
                            // is prefixed with ServerUrl.HTTP, e.g. "img/a.png" becomes
                            // ServerUrl.HTTP + "img/a.png".
                            ImageLoader.with(getContext()).circle()
                                    .load(
                                            rows.get(i).getCustomerImage().startsWith("https")?
                                                    rows.get(i).getCustomerImage():
                                                    ServerUrl.HTTP+rows.get(i).getCustomerImage()
                                    )
                                    .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                                    .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                                    .circle()
                                    .into(ivPic);
                        }
                    }
                }else {
                    // With no rows, falls back to the inherited userBean(): its name and image
                    // when an image is set, otherwise the fixed label SG.NO.0001 and the bundled
                    // head_img.
                    if (!TextUtils.isEmpty(userBean().getUserImage())){
                        tvName.setText(""+userBean().getUserName());
                        ImageLoader.with(getContext()).circle().load(userBean().getUserImage())
                                .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                                .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                                .circle()
                                .into(ivPic);
                    }else {
                        tvName.setText("SG.NO.0001");
                        ImageLoader.with(getContext()).circle().load(R.mipmap.head_img)
                                .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                                .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                                .circle()
                                .into(ivPic);
                    }
                    // Clears any drawables around the name, in this fallback path only.
                    tvName.setCompoundDrawablesWithIntrinsicBounds( null,  null,  null,  null);
                }
            }
        }
        // Flag 1005 only ends the loading state.
        if (requestCode == 1005){
            showComplete();
        }
        if (requestCode == 1022){
            // The loading state ends before parsing, so a null body still clears it.
            showComplete();
            GetMessageListByUserBean person = GsonUtils.getPerson(json, GetMessageListByUserBean.class);
            if (person==null){
                return;
            }
            List<GetMessageListByUserBean.RowsBean> rows = person.getRows();
            // No rows clears the marker; otherwise the icon shows only when the first row has
            // status 0, e.g. a newest message with status 1 hides it even if older ones have
            // status 0.
            if (rows==null||rows.size()<1){
                myXxzx.setRightIcon(null);
            }else {
                if (rows.get(0).getStatus() == 0){
                    myXxzx.setRightIcon(R.mipmap.ic_xiaoxi);
                } else{
                    myXxzx.setRightIcon(null);
                }
            }
        }
    }
    /**
     * Version string from the last successful update check.
     */
    private String versions = "";
    @Override
    public void onPublicInterfaceError(String msg, int requestCode) {
        // Every failed request, whatever its flag, only ends the loading state; the views keep
        // what they last showed.
        showComplete();
    }
}
