/*
 * Shows two tabs whose fragments are swapped into home_ll, plus an empty-state layout that
 * showInfo toggles. A button and the title bar's right action both start GoCamerUtil's Bluetooth
 * flow. The activity is subscribed to EventBus from initView until onDestroy. When a
 * CfjContentMessage reports a lost connection while this activity is on top, it clears
 * Constant.IS_BLUETOOTH_CONNECTED, first showing a notice if GoCamerUtil's dialog is open. Public
 * static fields hold this instance and the per-tab data flags.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.bean.CfjContentMessage;
import com.nordevex.aicamera.mui.cfj.activity.CamerActivity;
import com.nordevex.aicamera.mui.dialog.MessageDialog;
import com.nordevex.aicamera.mui.fragment.FzJinkuangFragment;
import com.nordevex.aicamera.mui.fragment.TbchengzhangFragment;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.utils.GoCamerUtil;
import com.nordevex.aicamera.utils.TabEntity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CamerRecordActivity extends MyActivity {
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.home_ll)
    FrameLayout home_ll;
    @BindView(R.id.title)
    TitleBar titleBar;
    @BindView(R.id.ll_noinfo)
    LinearLayout llNoinfo;
    //检测计算结束后 本地是否获得了数据
    public static boolean fzjkHaveDate;//肤质近况数据
    public static boolean tbczHaveDate;//蛋白成长数据
    // 文字内容
    private final String[] titles = {"肤质近况", "历史蜕变"};
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Non-null while the disconnect notice is up. It blocks a second notice and is reset on
     * confirm, so a later disconnect can show one again.
     */
    private MessageDialog.Builder breakDialog;

    @Subscribe
    public void onEvent(CfjContentMessage message) {
        //连接断开
        if (breakDialog == null && !message.isContent() && (ActivityUtils.getTopActivity() == this)) {
            // A notice appears only when GoCamerUtil's dialog is open, and confirming it clears
            // the flag and dismisses that dialog. Otherwise the flag is cleared at once.
            if (GoCamerUtil.baseDialog.isShowing()) {
                breakDialog = new MessageDialog.Builder(this);
                breakDialog.setTitle("")
                        .setMessage("当前设备断开连接")
                        .setConfirm("我知道了")
                        .setCancel("")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                Constant.IS_BLUETOOTH_CONNECTED = false;
                                breakDialog = null;
                                if (GoCamerUtil.baseDialog != null) {
                                    GoCamerUtil.baseDialog.dismiss();
                                }
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
            } else {
                Constant.IS_BLUETOOTH_CONNECTED = false;
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camer_record;
    }

    public static CamerRecordActivity camerRecordActivity;

    @Override
    protected void initView() {
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeat call
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        camerRecordActivity = this;
        // Order matches titles, so tab position i shows fragments.get(i). initData relies on this
        // list already being filled.
        fragments.add(FzJinkuangFragment.newInstance());
        fragments.add(TbchengzhangFragment.newInstance());

        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                new GoCamerUtil(CamerRecordActivity.this).startBluetooth();
            }
        });

    }

    @Override
    protected void initData() {
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i]));
        }
        // The first fragment is placed by hand, because the select listener is attached only after
        // setCurrentTab(0) and so cannot do it.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.home_ll, fragments.get(0));
        transaction.commit();

        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setIconGravity(Gravity.LEFT);
        mTabLayout.setCurrentTab(0);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // replace removes whatever fragment is in home_ll before adding the chosen one.
                // Reselecting a tab does nothing.
                transaction.replace(R.id.home_ll, fragments.get(position));
                transaction.commit();
            }

            @Override
            public void onTabReselect(int position) {


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
            //开启弹痕连接
            if (CamerActivity.camerActivity != null) {
                // Runs only when CamerActivity's static instance exists. It clears that instance's
                // unConnect flag and sends it "00" each time this screen resumes.
                CamerActivity.camerActivity.unConnect = false;
                CamerActivity.camerActivity.sendMessage("00");
            }
    }

    /**
     * isShow true shows home_ll and hides the empty layout, and false does the reverse. The flag
     * goes to fzjkHaveDate for tab 0 and to tbczHaveDate for any other index. For example,
     * showInfo(false, 1) shows the empty layout and sets tbczHaveDate to false. Nothing happens
     * once the views are unbound.
     */
    public void showInfo(boolean isShow, int selectTab) {
        if (llNoinfo != null && home_ll != null) {
            if (isShow) {
                llNoinfo.setVisibility(View.GONE);
                home_ll.setVisibility(View.VISIBLE);
            } else {
                llNoinfo.setVisibility(View.VISIBLE);
                home_ll.setVisibility(View.GONE);
            }
            if (selectTab == 0) {//肤质近况
                fzjkHaveDate = isShow;
            } else {//历史改变
                tbczHaveDate = isShow;
            }
        }
    }

    @OnClick({R.id.tv_rcyc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rcyc:
                new GoCamerUtil(CamerRecordActivity.this).startBluetooth();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
