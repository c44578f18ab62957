/*
 * Shows the signed-in user's profile page: avatar, name, masked phone number and a message icon,
 * plus entries that open other screens and a manual update check. Each time the page resumes, it
 * rebuilds the user from the JSON saved under "userbean" and repaints the page. The icon is also
 * repainted when the page is unhidden or becomes visible in a pager. The update check posts to the
 * version endpoint through AllenVersionChecker and ends in either a custom update dialog or an
 * "already latest" dialog. Presenter replies for request type 1004 replace the name and avatar
 * with the owner row from the returned list.
 */
package com.nordevex.aicamera.mui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.hjq.image.ImageLoader;
import com.hjq.widget.view.SmartTextView;
import com.nordevex.aicamera.ui.activity.ui.CommonProblemActivity;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserChangeBean;
import com.nordevex.aicamera.bean.UserDataBean;
import com.nordevex.aicamera.bean.VersionBean;
import com.nordevex.aicamera.common.MyLazyFragment;
import com.nordevex.aicamera.mui.activity.AboutUsActivity;
import com.nordevex.aicamera.mui.activity.CopyActivity;
import com.nordevex.aicamera.mui.activity.HelpActivity;
import com.nordevex.aicamera.mui.activity.MessageListActivity;
import com.nordevex.aicamera.mui.activity.SettingActivity;
import com.nordevex.aicamera.mui.activity.UserInfoActivity;
import com.nordevex.aicamera.mui.dialog.VerUpBaseDialog;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.utils.AppUtils;
import com.nordevex.aicamera.utils.L;
import com.nordevex.aicamera.utils.NameUtil;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.SystemUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的
 */

public final class MyFragment extends MyLazyFragment<CopyActivity> implements PublicInterfaceView{

    /**
     * Avatar image. Tapping it opens the profile editor, the same as tapping the name or the phone
     * view.
     */
    @BindView(R.id.iv_pic)
    ImageView  ivPic;
    @BindView(R.id.tv_name)
    TextView   tvName;
    /**
     * This row is bound for its click, which opens MessageListActivity.
     */
    @BindView(R.id.my_xxzx)
    RelativeLayout myXxzx;
    /**
     * Notification icon whose picture follows SPUtils.getMessageType(). It is repainted in
     * onResume, onHiddenChanged and setUserVisibleHint.
     */
    @BindView(R.id.iv_xiaoxi)
    ImageView  ivXiaoxi;
    /**
     * Shows the masked phone number and also opens the profile editor when tapped.
     */
    @BindView(R.id.tv_change_user_info)
    TextView  tvChangeUserInfo;
    /**
     * Static, so the last avatar value stored here is shared by every instance and readable from
     * other classes.
     */
    public static String   rowsImg="";
    /**
     * Presenter that reports back to this fragment as its PublicInterfaceView. It is created in
     * initView, and onResume creates it again if it is still null.
     */
    private PublicInterfaceePresenetr presenetr;
    /**
     * User rebuilt from shared preferences on every onResume. It is also read in the
     * onPublicInterfaceSuccess fallback path.
     */
    private UserDataBean.UserDTO userBean;
    /**
     * Rows from the most recent 1004 reply.
     */
    private  List<UserChangeBean.RowsBean>   rows;
    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_mui;
    }

    @Override
    protected void initView() {
        // Registers this fragment as the PublicInterfaceView the presenter reports to.
        presenetr = new PublicInterfaceePresenetr(MyFragment.this, getActivity());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Creates the presenter here as well if initView has not set it yet.
        if (presenetr==null){
            presenetr = new PublicInterfaceePresenetr(MyFragment.this, getActivity());
        }

        // True selects the checked icon and false the plain one; onHiddenChanged and
        // setUserVisibleHint repeat the same choice.
        if(SPUtils.getMessageType()) {
            ivXiaoxi.setImageResource(R.mipmap.icon_tongzhi_check);
        }else {
            ivXiaoxi.setImageResource(R.mipmap.icon_tongzhi);
        }

        // Rebuilds the user from the JSON string stored under "userbean". The lines below read its
        // fields directly, so they rely on a user having been stored before this page resumes.
        userBean = new Gson().fromJson(SPUtils.getString("userbean",""),UserDataBean.UserDTO.class);
         tvName.setText(userBean.getUserName());

        // Masks the phone by joining NameUtil.left(phone, 3), five asterisks and
        // NameUtil.right(phone, 4).
        tvChangeUserInfo.setText(NameUtil.left(userBean.getUserPhone(),3)+ "*****" + NameUtil.right(userBean.getUserPhone(),4));
        // Appending "" turns a null image into the text "null" rather than leaving the field null.
        rowsImg=userBean.getUserImage()+"";
        // With no image, the bundled default head is loaded. Otherwise the stored image value is
        // loaded, with the same default head as placeholder and error fallback.
        if (TextUtils.isEmpty(userBean.getUserImage())){
            ImageLoader.with(getContext())
                    .circle()
                    .load(R.mipmap.head_img)
                    .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .circle()
                    .into(ivPic);
        }else {
            ImageLoader.with(getContext())
                    .circle()
                    .load(userBean.getUserImage())
                    .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .circle()
                    .into(ivPic);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The icon is refreshed here only when hidden is false.
        if (!hidden){
            if(SPUtils.getMessageType()) {
                ivXiaoxi.setImageResource(R.mipmap.icon_tongzhi_check);
            }else {
                ivXiaoxi.setImageResource(R.mipmap.icon_tongzhi);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the becoming-visible case repaints the icon; a false hint changes nothing.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(SPUtils.getMessageType()) {
                ivXiaoxi.setImageResource(R.mipmap.icon_tongzhi_check);
            }else {
                ivXiaoxi.setImageResource(R.mipmap.icon_tongzhi);
            }
        }
    }

    /**
     * One handler serves nine views, and the view id picks the action.
     */
    @OnClick({R.id.iv_pic, R.id.my_cjwt, R.id.my_xxzx, R.id.tv_name,R.id.my_xtsz, R.id.tv_change_user_info,
            R.id.tv_yjfk,R.id.tv_gywm,R.id.tv_update_v})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The avatar, phone and name cases fall through to a single branch. It opens
            // UserInfoActivity in change mode through the INFOTYPE extra.
            case R.id.iv_pic:
            case R.id.tv_change_user_info:
            case R.id.tv_name:
                Intent intent = new Intent(getActivity(),UserInfoActivity.class);
                intent.putExtra(UserInfoActivity.INFOTYPE, UserInfoActivity.INFOTYPECHANGE);
                startActivity(intent);
                break;
            case R.id.my_xxzx:
                startActivity(MessageListActivity.class);
                break;
            case R.id.my_cjwt:
                startActivity(CommonProblemActivity.class);
                break;
            case R.id.tv_yjfk:
                startActivity(HelpActivity.class);
                break;
            case R.id.tv_gywm:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.my_xtsz:
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_update_v:
                // The update check runs only when PreventUtils.isClickAllowed() returns true;
                // otherwise the click does nothing.
                if (PreventUtils.isClickAllowed()){
                    /**
                     * 用Post形式请求版本信息
                     */
                    HttpParams httpParams = new HttpParams();
                    // Single body parameter, sent as JSON because the request method below is
                    // POSTJSON.
                    httpParams.put("platform", "android");
                    HttpHeaders headers = new HttpHeaders();
                    // Headers carry the saved token, the Android ID, the device model and the
                    // installed version name.
                    headers.put("sgj-token", SPUtils.getToken());
                    headers.put("phone-sys", "android");
                    headers.put("phone-unique-code", AppUtils.getAndroidID());
                    headers.put("phone-model", SystemUtil.getSystemModel());
                    headers.put("app-version", com.blankj.utilcode.util.AppUtils.getAppVersionName());
                    // request() targets ServerUrl.HTTP plus "version/getVersion" and returns the
                    // DownloadBuilder. The dialog listener and executeMission below then configure
                    // and start that builder.
                    builder = AllenVersionChecker.getInstance()
                            .requestVersion()
                            .setRequestMethod(HttpRequestMethod.POSTJSON)
                            .setHttpHeaders(headers)
                            .setRequestParams(httpParams)
                            .setRequestUrl(ServerUrl.HTTP + "version/getVersion")
                            .request(new RequestVersionListener() {
                                @Nullable
                                @Override
                                public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
                                    L.e("版本更新：" + result);
                                    VersionBean bean = GsonUtils.getPerson(result, VersionBean.class);
                                    // Only a reply with code 0 and non-null data is treated as an
                                    // available update. Any other reply shows the "already latest"
                                    // dialog and then returns null.
                                    if (bean.getData() != null && bean.getCode() == 0) {
                                        //添加内容
                                        UIData uiData = UIData.create()
                                                .setDownloadUrl(bean.getData().getDownloadUrl())
                                                .setContent(bean.getData().getContent());
                                        // Keeps the version in versions and also puts it into the
                                        // bundle as text, e.g. a version 2.1 is stored as "2.1".
                                        versions = bean.getData().getVersion();
                                        uiData.getVersionBundle().putString("version", bean.getData().getVersion() + "");
                                        // The force-update flag travels under "isUpdate" to the
                                        // custom dialog listener below.
                                        uiData.getVersionBundle().putBoolean("isUpdate", bean.getData().isForceUpdate());
                                        return uiData;
                                    } else {
                                        // This dialog uses the no-update layout with true as the
                                        // last argument; the update dialog below passes false.
                                        VerUpBaseDialog baseDialog = new VerUpBaseDialog(getActivity(), R.style.VerBaseDialog, R.layout.dialog_noupdate_new, true);
                                        TextView update_content = (TextView) baseDialog.findViewById(R.id.tv_update_content);
                                        update_content.setText("已经是最新版本啦！");//更新内容
                                        SmartTextView no = baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                                        no.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                baseDialog.dismiss();
                                            }
                                        });
                                        baseDialog.show();
                                    }
                                    return null;
                                }

                                @Override
                                public void onRequestVersionFailure(String message) {
                                    // A failed request shows the same "already latest" dialog, so
                                    // to the user a failure looks the same as having no update.
                                    VerUpBaseDialog baseDialog = new VerUpBaseDialog(getActivity(), R.style.VerBaseDialog, R.layout.dialog_noupdate_new, true);
                                    TextView update_content = (TextView) baseDialog.findViewById(R.id.tv_update_content);

                                    update_content.setText("已经是最新版本啦！");//更新内容
                                    SmartTextView no = baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                                    no.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            baseDialog.dismiss();
                                        }
                                    });
                                    baseDialog.show();
                                }
                            });
                    // Set after request() but before executeMission, so the library shows this
                    // custom dialog for an available update.
                    builder.setCustomVersionDialogListener(new CustomVersionDialogListener() {
                        @Override
                        public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                            L.e("版本更新：baseDialog");
                            // Null data means no update dialog is built.
                            if (versionBundle == null) {
                                return null;
                            }
                            Bundle bundle = versionBundle.getVersionBundle();
                            VerUpBaseDialog baseDialog = new VerUpBaseDialog(context, R.style.VerBaseDialog, R.layout.dialog_vupdate_new, false);
                            TextView tvSize = baseDialog.findViewById(R.id.tv_update_size);
                            TextView update_content = (TextView) baseDialog.findViewById(R.id.tv_update_content);
                            TextView no = (TextView) baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                            View line = baseDialog.findViewById(R.id.v_message_line);
                            TextView yes = (TextView) baseDialog.findViewById(R.id.versionchecklib_version_dialog_commit);
                            update_content.setText(versionBundle.getContent() + "");//更新内容
                            // Shows the bundled version with a V prefix, e.g. "2.1" is shown as
                            // "V2.1".
                            tvSize.setText("V" + bundle.getString("version"));
                            // For a forced update, the cancel button and its divider are hidden,
                            // leaving only the commit button. Otherwise both are shown.
                            if (bundle.getBoolean("isUpdate")) {
                                no.setVisibility(View.GONE);
                                line.setVisibility(View.GONE);
                            } else {
                                no.setVisibility(View.VISIBLE);
                                line.setVisibility(View.VISIBLE);
                            }
                            return baseDialog;
                        }
                    });
                    // Starts the check; the listeners above run when the reply arrives.
                    builder.executeMission(getActivity());
                }
                break;

        }
    }
    /**
     * Builder for the current update check, replaced on each allowed click.
     */
    private DownloadBuilder builder;
    /**
     * 最新版本号
     */
    private String versions = "";

    @Override
    public Map<String, Object> setPublicInterfaceData(int RequestType) {
        Map<String, Object> map = new HashMap();
        switch (RequestType) {
            case 1004:
                // Asks for page 1 with pageSize 0, keyed by the userId from userBean().
                map.put("userId", userBean().getUserId());
                map.put("pageNo", 1);
                map.put("pageSize", 0);

                return map;
        }
        return null;
    }

    @Override
    public void onPublicInterfaceSuccess(String s, int totalPage, int RequestType) {
        switch (RequestType) {
            case 1004:
                // A null parse result leaves the page as onResume painted it.
                UserChangeBean userChangeBean= GsonUtils.getPerson(s,UserChangeBean.class);
                if (userChangeBean!=null){
                    rows = userChangeBean.getRows();
                    if (rows != null && rows.size() > 0) {
                        // Every row with isOwner equal to 1 overwrites the name and avatar, so
                        // with several owner rows the last one wins.
                        for (int i = 0; i < rows.size(); i++) {
                            if (rows.get(i).getIsOwner()==1){
                                tvName.setText(rows.get(i).getCustomerName());
                                rowsImg=rows.get(i).getCustomerImage()+"";
                                ImageLoader.with(getContext())
                                        .circle()
                                        .load(rowsImg.startsWith("https")?rowsImg:ServerUrl.HTTP+rowsImg)
                                        .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                                        .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                                        .circle()
                                        .into(ivPic);
                            }
                        }

                    } else {
                        // For an empty or missing list, the name and image come from userBean().
                        // If that image is empty, the fixed name "SG.NO.0001" and the default head
                        // are used instead.
                        if (!TextUtils.isEmpty(userBean().getUserImage())){
                            tvName.setText(userBean().getUserName()+"");
                            ImageLoader.with(getContext())
                                    .circle()
                                    .load((userBean().getUserImage()))
                                    .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                                    .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                                    .circle()
                                    .into(ivPic);
                        }else {
                            tvName.setText("SG.NO.0001");
                            ImageLoader.with(getContext())
                                    .circle()
                                    .load(R.mipmap.head_img)
                                    .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                                    .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                                    .circle()
                                    .into(ivPic);
                        }
                        // Clears any drawables around the name, but only in the empty-list case.
                        tvName.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

                    }
                }
                break;
            case 1005:
                showComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String e, int RequestType) {
        showComplete();
    }

}
