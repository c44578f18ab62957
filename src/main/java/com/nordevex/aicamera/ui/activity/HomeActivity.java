/*
 * Hosts the app's three main pages in a ViewPager and keeps them in step with a bottom navigation
 * bar, a round centre button (ivBom) and a sliding bar image. A tap on a navigation item or on the
 * round button moves the pager. The pager's page-change callback then marks the matching item,
 * sets dark status-bar text and animates the bar image from its old slot to the new one, with
 * checkFlag holding the slot. On first load it opens the middle page and asks the server for a
 * version update, showing a custom dialog built from the reply. It also hides the navigation bar
 * while the soft keyboard is open, passes key presses and activity results to fragments, and
 * routes back presses through DoubleClickHelper.
 */
package com.nordevex.aicamera.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.other.KeyboardWatcher;
import com.nordevex.aicamera.ui.activity.ui.MessageListActivity;
import com.nordevex.aicamera.ui.dialog.VerUpBaseDialog;
import com.nordevex.aicamera.ui.fragment.FacilityFragment;
import com.nordevex.aicamera.ui.fragment.KnowledgeFragment;
import com.nordevex.aicamera.ui.fragment.MyFragment;
import com.nordevex.aicamera.utils.AppUtils;
import com.nordevex.aicamera.utils.L;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.SystemUtil;

import java.util.List;

/**
 *  首页界面
 */
public final class HomeActivity extends MyActivity
        implements ViewPager.OnPageChangeListener,
        BottomNavigationView.OnNavigationItemSelectedListener,
        KeyboardWatcher.SoftKeyboardStateListener {

    @BindView(R.id.vp_home_pager)
    ViewPager mViewPager;
    @BindView(R.id.bv_home_navigation)
    BottomNavigationView mBottomNavigationView;
    @BindView(R.id.iv_bom)
    ImageView ivBom;
    @BindView(R.id.bottom_bar_img)
    ImageView bottomBarImg;

    private BaseFragmentAdapter<MyLazyFragment> mPagerAdapter;

    /**
     * Slot (0, 1 or 2) where the bar image sits now. It starts at 1 to match the page opened in
     * initData, and onPageSelected uses it to pick the animation from the old slot to the new one.
     */
    private int checkFlag = 1;
    private TranslateAnimation translateAnimation;


    /**
     * Version string from the last successful reply. It stays empty until a reply with code 0
     * arrives.
     */
    private String versions = "";
    /**
     * Kept so the custom dialog listener can be attached after request() has been configured.
     */
    private DownloadBuilder builder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        mViewPager.addOnPageChangeListener(this);
        // 不使用图标默认变色
        mBottomNavigationView.setItemIconTintList(null);
        // Item taps arrive in onNavigationItemSelected, which only moves the pager. Marking the
        // item and animating happen in onPageSelected.
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        // 监听软键盘的显示和隐藏
        KeyboardWatcher.with(this).setListener(this);
    }

    @Override
    protected void initData() {
        // Fragment order fixes the page indexes used elsewhere: 0 is knowledge, 1 is facility, 2
        // is "my".
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(KnowledgeFragment.newInstance());
        mPagerAdapter.addFragment(FacilityFragment.newInstance());
        mPagerAdapter.addFragment(MyFragment.newInstance());
        mViewPager.setAdapter(mPagerAdapter);
        // 限制页面数量
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());


        // Page 1 equals checkFlag's starting value, so this first onPageSelected(1) selects
        // home_found but starts no bar animation.
        mViewPager.setCurrentItem(1);
        update();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A value of 10 opens the message list once; the extra is then cleared so later
        // resumes stay on this screen.
        if (getIntent().getIntExtra("hometype", 0) == 10) {
            getIntent().removeExtra("hometype");
            startActivity(MessageListActivity.class);
        }
    }

    /**
     * Sends the device and token headers with a JSON POST to the version endpoint. A usable reply
     * becomes a UIData that the custom dialog listener turns into the update dialog.
     */
    private void update() {
        // The version check runs only when PreventUtils.isClickAllowed() returns true; otherwise it
        // is skipped.
        if (!PreventUtils.isClickAllowed()) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("platform", "android");
        HttpHeaders headers = new HttpHeaders();
        // Headers carry the saved token, the Android ID, the device model and this app's version
        // name.
        headers.put("sgj-token", SPUtils.getToken());
        headers.put("phone-sys", "android");
        headers.put("phone-unique-code", AppUtils.getAndroidID());
        headers.put("phone-model", SystemUtil.getSystemModel());
        headers.put("app-version", com.blankj.utilcode.util.AppUtils.getAppVersionName());
        builder = AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestMethod(HttpRequestMethod.POSTJSON)
                .setHttpHeaders(headers)
                .setRequestParams(params)
                .setRequestUrl(ServerUrl.HTTP + "version/getVersion")
                .request(new RequestVersionListener() {
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {

                        L.e("版本更新：" + result);
                        VersionBean website = GsonUtils.getPerson(result, VersionBean.class);

                        // Only a reply with code 0 and a non-null data part yields a UIData.
                        // Anything else returns null, and no dialog is built from it.
                        if (website.getData() != null && website.getCode() == 0) {
                            UIData data = UIData.create()
                                    .setDownloadUrl(website.getData().getDownloadUrl())
                                    .setContent(website.getData().getContent());
                            versions = website.getData().getVersion();
                            // The version and force flag travel in the UIData's bundle because the
                            // dialog listener receives only the UIData.
                            data.getVersionBundle().putString("version", website.getData().getVersion() + "");
                            data.getVersionBundle().putBoolean("isUpdate", website.getData().isForceUpdate());
                            return data;
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {
                    }
                });
        // Builds the update dialog from the UIData returned above, using the bundle entries
        // "version" and "isUpdate".
        builder.setCustomVersionDialogListener(new CustomVersionDialogListener() {
            @Override
            public Dialog getCustomVersionDialog(Context context, final UIData versionBundle) {
                L.e("版本更新：baseDialog");
                if (versionBundle == null) {
                    return null;
                }
                Bundle bundlea = versionBundle.getVersionBundle();
                VerUpBaseDialog baseDialog = new VerUpBaseDialog(context, R.style.VerBaseDialog, R.layout.dialog_vupdate_new, false);
                TextView tv_update_size = baseDialog.findViewById(R.id.tv_update_size);
                TextView tv_update_content = baseDialog.findViewById(R.id.tv_update_content);
                TextView tv_update_next1 = baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                View vMessageLine = baseDialog.findViewById(R.id.v_message_line);
                TextView tv_update_next = baseDialog.findViewById(R.id.versionchecklib_version_dialog_commit);
                tv_update_content.setText(versionBundle.getContent() + "");
                // A bundle version of "2.1.0" is shown as "V2.1.0".
                tv_update_size.setText("V" + versionBundle.getVersionBundle().getString("version"));
                // On a forced update the cancel button and its divider line are hidden, so the
                // commit button is the only choice left.
                if (bundlea.getBoolean("isUpdate")) {
                    tv_update_next1.setVisibility(View.GONE);
                    vMessageLine.setVisibility(View.GONE);
                } else {
                    tv_update_next1.setVisibility(View.VISIBLE);
                    vMessageLine.setVisibility(View.VISIBLE);
                }

                return baseDialog;
            }
        });

        // Starts the request; the dialog flow runs with this activity as context.
        builder.executeMission(getActivity());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Example: moving from page 2 to page 0 finds checkFlag 2, plays bottom_bar_20 and sets
        // checkFlag to 0. Re-selecting the page already in checkFlag plays nothing.
        switch (position) {
            case 0:
                // setSelectedItemId calls onNavigationItemSelected again. That call asks the pager
                // for the page it already shows, which does not fire this method again, so the
                // round trip ends.
                mBottomNavigationView.setSelectedItemId(R.id.menu_home);
                getStatusBarConfig().statusBarDarkFont(true).init();
                if (checkFlag == 1) {
                    translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.bottom_bar_10);
                    bottomBarImg.startAnimation(translateAnimation);
                    checkFlag = 0;
                } else if (checkFlag == 2) {
                    translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.bottom_bar_20);
                    bottomBarImg.startAnimation(translateAnimation);
                    checkFlag = 0;
                }

                break;
            case 1:
                mBottomNavigationView.setSelectedItemId(R.id.home_found);
                getStatusBarConfig().statusBarDarkFont(true).init();
                if (checkFlag == 0) {
                    translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.bottom_bar_01);
                    bottomBarImg.startAnimation(translateAnimation);
                    checkFlag = 1;
                } else if (checkFlag == 2) {
                    translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.bottom_bar_21);
                    bottomBarImg.startAnimation(translateAnimation);
                    checkFlag = 1;
                }
                break;
            case 2:
                mBottomNavigationView.setSelectedItemId(R.id.home_message);
                getStatusBarConfig().statusBarDarkFont(true).init();
                if (checkFlag == 0) {
                    translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.bottom_bar_02);
                    bottomBarImg.startAnimation(translateAnimation);
                    checkFlag = 2;
                } else if (checkFlag == 1) {
                    translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.bottom_bar_12);
                    bottomBarImg.startAnimation(translateAnimation);
                    checkFlag = 2;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The round button shows home_cyc on the middle page and home_cyc1 on the other two. Each
        // known id returns true so the navigation bar marks that item.
        switch (item.getItemId()) {
            case R.id.menu_home:
                ivBom.setImageResource(R.mipmap.home_cyc1);
                mViewPager.setCurrentItem(0);
                return true;
            case R.id.home_found:
                ivBom.setImageResource(R.mipmap.home_cyc);
                mViewPager.setCurrentItem(1);
                return true;
            case R.id.home_message:
                ivBom.setImageResource(R.mipmap.home_cyc1);
                mViewPager.setCurrentItem(2);
                return true;
            default:
        }
        // Any other id returns false, so that item is not marked as selected.
        return false;
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        // The bar is hidden while the keyboard is up and shown again when it closes.
        // keyboardHeight is not used.
        mBottomNavigationView.setVisibility(View.GONE);
    }

    @Override
    public void onSoftKeyboardClosed() {
        mBottomNavigationView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int
                                     keyCode, KeyEvent event) {
        // The visible fragment sees the key first. If it returns true the key counts as handled
        // and the activity's default handling is skipped.
        if (mPagerAdapter.getCurrentFragment().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // Leaves the app only when DoubleClickHelper.isOnDoubleClick() returns true; otherwise a
        // hint toast is shown.
        if (DoubleClickHelper.isOnDoubleClick()) {
            // 将当前任务栈移到后台
            moveTaskToBack(false);
            // After 300 ms, once the task is in the background, every activity on the stack is
            // finished.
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
        // Listeners and the adapter are detached before super.onDestroy so pager and navigation
        // callbacks no longer reach this activity.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.setAdapter(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // Passes the result to each fragment in this activity's own FragmentManager. Child
        // fragments nested inside them are not visited by this loop.
        if (fragmentManager.getFragments().size() > 0) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Walks depth-first: the fragment gets the result first, then each non-null child, and each
     * child's own children.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {

        fragment.onActivityResult(requestCode, resultCode, data);  //调用每个Fragment的onActivityResult

        List<Fragment> childFragment = fragment.getChildFragmentManager().getFragments(); //查看当前Fragment是否包含子Fragment

        if (childFragment != null) {
            for (Fragment childF : childFragment) {  //遍历每个子Fragment
                if (childF != null) {
                    handleResult(childF, requestCode, resultCode, data);
                }
            }
        }

        // Logs the case where the child list came back null.
        if (childFragment == null) {
            L.e("" + String.valueOf(getClass()), "MyBaseFragmentActivity is null");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the iv_bom click handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_bom)
    public void onViewClicked() {
        // Same effect as tapping the home_found item: the middle page opens and the round button
        // shows home_cyc.
        ivBom.setImageResource(R.mipmap.home_cyc);
        mViewPager.setCurrentItem(1);
    }
}
