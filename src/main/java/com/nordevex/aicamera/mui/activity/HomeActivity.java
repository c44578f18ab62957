/*
 * Runs the main screen: a ViewPager of three lazy fragments is driven by a bottom navigation bar
 * and by a centre image that jumps to the middle page. initView wires the listeners. initData
 * fetches a face-distance value through PublicInterfaceePresenetr under request code 1047, builds
 * the pager and starts a version check that can show a custom update dialog. Key presses reach the
 * current fragment first, back must be pressed twice to leave, and activity results are passed to
 * every fragment.
 */
package com.nordevex.aicamera.mui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.BaseFragmentAdapter;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.VersionBean;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.common.MyLazyFragment;
import com.nordevex.aicamera.helper.ActivityStackManager;
import com.nordevex.aicamera.helper.DoubleClickHelper;
import com.nordevex.aicamera.mui.dialog.VerUpBaseDialog;
import com.nordevex.aicamera.mui.fragment.FacilityFragment;
import com.nordevex.aicamera.mui.fragment.KnowledgeFragment;
import com.nordevex.aicamera.mui.fragment.MyFragment;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.other.KeyboardWatcher;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.utils.AppUtils;
import com.nordevex.aicamera.utils.L;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.SystemUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *    desc   : 主页界面
 */
public final class HomeActivity  extends MyActivity
        implements ViewPager.OnPageChangeListener, BottomNavigationView.OnNavigationItemSelectedListener,
        KeyboardWatcher.SoftKeyboardStateListener, PublicInterfaceView {

    /**
     * These fields are filled by ButterKnife binding and are null until bind runs in onCreate.
     */
    @BindView(R.id.vp_home_pager)
    ViewPager mViewPager;
    @BindView(R.id.bv_home_navigation)
    BottomNavigationView mBottomNavigationView;
    @BindView(R.id.iv_bom)
    ImageView ivBom;//中间按钮

    /**
     * Holds the fragments in page order: index 0 KnowledgeFragment, 1 FacilityFragment, 2
     * MyFragment.
     */
    private BaseFragmentAdapter<MyLazyFragment> mPagerAdapter;


    /**
     * Builder returned by the version request; it is kept so the dialog listener can be attached
     * after request() returns.
     */
    private DownloadBuilder builder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_mui;
    }

    @Override
    protected void initView() {
        mViewPager.addOnPageChangeListener(this);
        // 不使用图标默认变色
        mBottomNavigationView.setItemIconTintList(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        // The keyboard listener hides the bottom bar while the soft keyboard is open and shows it
        // again when the keyboard closes.
        KeyboardWatcher.with(this)
                .setListener(this);
    }

    @Override
    protected void initData() {
        presenetr = new PublicInterfaceePresenetr(this,this);
        // Request code 1047 ties this call to the matching cases in setPublicInterfaceData and
        // onPublicInterfaceSuccess.
        presenetr.getPostRequest(this, ServerUrl.gatFaceDistance, 1047);
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(KnowledgeFragment.newInstance());
        mPagerAdapter.addFragment(FacilityFragment.newInstance());
        mPagerAdapter.addFragment(MyFragment.newInstance());
        mViewPager.setAdapter(mPagerAdapter);
        // An offscreen limit equal to the page count (3) keeps every fragment alive, so switching
        // tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        mViewPager.setCurrentItem(1);
        // The menu item is checked by hand because onPageSelected is empty, so page changes never
        // update the bar.
        mBottomNavigationView.getMenu().getItem(1).setChecked(true);
        update();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A hometype of 10 opens the message list once. The extra is then removed, so later
        // resumes stay on this screen.
        if (getIntent().getIntExtra("hometype", 0) == 10) {
            getIntent().removeExtra("hometype");
            startActivity(MessageListActivity.class);
        }
    }

    /**
     * Version string from the last successful check; it stays empty until then.
     */
    private String versions = "";
    private PublicInterfaceePresenetr presenetr;

    private void update() {
        // The version check runs only when PreventUtils.isClickAllowed() returns true.
        if (PreventUtils.isClickAllowed()) {
            // The check is a JSON POST that carries the platform and these headers: the stored
            // token, the Android ID, the device model and the app version name.
            HttpParams httpParams = new HttpParams();
            httpParams.put("platform", "android");


            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.put("sgj-token", SPUtils.getToken());
            httpHeaders.put("phone-sys", "android");
            httpHeaders.put("phone-unique-code", AppUtils.getAndroidID());
            httpHeaders.put("phone-model", SystemUtil.getSystemModel());
            httpHeaders.put("app-version", com.blankj.utilcode.util.AppUtils.getAppVersionName());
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
                            L.e("版本更新：" + result);
                            // Only a response with code 0 and non-null data produces UIData; any
                            // other response returns null, so no update data is produced.
                            VersionBean versionBean = GsonUtils.getPerson(result, VersionBean.class);
                            if (versionBean.getData() != null && versionBean.getCode() == 0) {
                                UIData uiData = UIData.create()
                                        .setDownloadUrl(versionBean.getData().getDownloadUrl())
                                        .setContent(versionBean.getData().getContent());
                                versions = versionBean.getData().getVersion();
                                // The version and the force flag travel in the UIData bundle under
                                // the keys "version" and "isUpdate", which the dialog listener
                                // reads back.
                                uiData.getVersionBundle().putString("version", "" + versionBean.getData().getVersion());
                                uiData.getVersionBundle().putBoolean("isUpdate", versionBean.getData().isForceUpdate());
                                return uiData;
                            } else {
                                return null;
                            }

                        }

                        // Failures are ignored, and the home screen carries on unchanged.
                        @Override
                        public void onRequestVersionFailure(String message) {
                        }
                    });
            // Builds the update dialog from the UIData produced above.
            builder.setCustomVersionDialogListener(new CustomVersionDialogListener() {
                @Override
                public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                    L.e("版本更新：baseDialog");
                    if (versionBundle == null) return null;
                    Bundle bundle = versionBundle.getVersionBundle();
                    VerUpBaseDialog baseDialog = new VerUpBaseDialog(context, R.style.VerBaseDialog, R.layout.dialog_vupdate_new, false);
                    TextView tv_update_size = baseDialog.findViewById(R.id.tv_update_size);
                    TextView versionchecklib_version_dialog_content = baseDialog.findViewById(R.id.tv_update_content);
                    TextView versionchecklib_version_dialog_cancel = baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                    View v_message_line = baseDialog.findViewById(R.id.v_message_line);
                    TextView versionchecklib_version_dialog_commit = baseDialog.findViewById(R.id.versionchecklib_version_dialog_commit);
                    versionchecklib_version_dialog_content.setText(versionBundle.getContent() + "");
                    // For example, a version of 2.3 shows as "V2.3". If the key is missing,
                    // getString returns null and the text reads "Vnull".
                    tv_update_size.setText("V" + bundle.getString("version"));

                    // getBoolean defaults to false, so a missing flag leaves the cancel button
                    // visible.
                    boolean isUpdate = bundle.getBoolean("isUpdate");

                    // 强制更新时隐藏取消按钮
                    if (isUpdate) {
                        versionchecklib_version_dialog_cancel.setVisibility(View.GONE);
                        v_message_line.setVisibility(View.GONE);
                    } else {
                        versionchecklib_version_dialog_cancel.setVisibility(View.VISIBLE);
                        v_message_line.setVisibility(View.VISIBLE);
                    }

                    return baseDialog;
                }
            });

            // Starts the check, with this activity as the context.
            builder.executeMission(getActivity());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    /**
     * The centre button restores initData's starting state: page 1, with its menu item checked.
     */
    @OnClick({R.id.iv_bom})
    public void onViewClicked() {
        mViewPager.setCurrentItem(1);
        mBottomNavigationView.getMenu().getItem(1).setChecked(true);
    }

    @Override
    public void onPageSelected(int position) {}

    /**
     * Maps each menu id to a page index. Returning true shows the item as selected; an unknown id
     * returns false and the selection is refused.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                mViewPager.setCurrentItem(0);
                return true;
            case R.id.home_found:
                mViewPager.setCurrentItem(1);
                return true;
            case R.id.home_message:
                mViewPager.setCurrentItem(2);
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        mBottomNavigationView.setVisibility(View.GONE);
    }

    @Override
    public void onSoftKeyboardClosed() {
        mBottomNavigationView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 先交给当前 Fragment 处理按键
        if (mPagerAdapter.getCurrentFragment().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // When DoubleClickHelper reports a double press, the app leaves; otherwise a hint toast
        // asks for another press.
        if (DoubleClickHelper.isOnDoubleClick()) {
            // 将任务移到后台
            moveTaskToBack(false);
            // The task goes to the background first, and every activity is finished 300 ms later,
            // so the teardown happens off screen.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 销毁掉所有的界面
                    ActivityStackManager.getInstance().finishAllActivities();
                }
            }, 300);
        } else {
            toast(R.string.home_exit_hint);
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners and the adapter are detached before super.onDestroy, so the pager and the bar
        // stop calling back into this activity.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.setAdapter(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(null);
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to every fragment the support fragment manager holds, not only the
        // visible page, so each fragment must check the request code itself. Child fragments are
        // not reached by this loop.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Delivers the result to a fragment and then, recursively and depth first, to each of its
     * non-null child fragments.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null) {
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
        if (fragments == null) {
            L.e("" + String.valueOf(getClass()),"MyBaseFragmentActivity is null");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the iv_bom click handler after the base onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        // Code 1047 sends an empty parameter map; any other code returns null.
        Map<String, Object> stringStringMap = new HashMap<>();
        switch (requestCode) {
            case 1047:
                break;
            default:
                return null;
        }
        return stringStringMap;
    }

    @Override
    public void onPublicInterfaceSuccess(String data, int code, int requestCode) {
        switch (requestCode) {
            case 1047:
                // The response body for 1047 is stored as the face distance; other codes are
                // ignored.
                SPUtils.putFaceDistance(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String msg, int requestCode) {

    }
}
