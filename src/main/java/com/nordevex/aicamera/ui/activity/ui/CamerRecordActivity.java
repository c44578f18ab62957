/*
 * Shows a record screen with two tabs, each backed by a fragment swapped into home_ll, and an
 * empty-or-data layout switched by showInfo. The title bar's right button and the tv_rcyc view
 * both open CamerActivity and then call onClicked on its static instance. The title bar calls it
 * at once when that instance is already alive; otherwise, and always for tv_rcyc, the call waits
 * 200 ms. The activity exposes itself through a static field set in initView and cleared in
 * onDestroy.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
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
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.ui.fragment.FzJinkuangFragment;
import com.nordevex.aicamera.ui.fragment.TbchengzhangFragment;
import com.nordevex.aicamera.utils.TabEntity;

import java.util.ArrayList;

/*
 * 拍照记录
 * */
public class CamerRecordActivity extends MyActivity {
    @BindView(R.id.title)
    TitleBar titleBar;
    @BindView(R.id.ll_noinfo)
    LinearLayout llNoinfo;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    /**
     * The tab labels' order must match fragments, since a tab's position is used directly as an
     * index into that list.
     */
    private final String[] titles = {"肤质近况", "历史蜕变"};
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Holds the most recently created instance. It is assigned in initView and cleared in
     * onDestroy.
     */
    public static CamerRecordActivity camerRecordActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camer_record;
    }

    @Override
    protected void initView() {
        camerRecordActivity = this;
        // Both fragments must be added here before initData, which shows fragments.get(0) and
        // indexes the list by tab position.
        fragments.add(FzJinkuangFragment.newInstance());  //肤质近况
        fragments.add(TbchengzhangFragment.newInstance());  //蜕变成长
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View titleBar) {
                finish();
            }

            @Override
            public void onTitleClick(View titleBar) {

            }

            @Override
            public void onRightClick(View titleBar) {
                // If CamerActivity is alive, it is started and told onClicked at once. Otherwise a
                // new one is started and the call waits 200 ms; if the static field still does not
                // point to a live activity by then, onClicked is skipped.
                if (ActivityUtils.isActivityAlive(CamerActivity.camerActivity)) {
                    ActivityUtils.startActivity(CamerActivity.class);
                    CamerActivity.camerActivity.onClicked();
                } else {
                    ActivityUtils.startActivity(CamerActivity.class);
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ActivityUtils.isActivityAlive(CamerActivity.camerActivity)) {
                                CamerActivity.camerActivity.onClicked();
                            }
                        }
                    }, 200);
                }
            }
        });
    }


    @OnClick({R.id.iv_left_back, R.id.tv_rcyc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:

                finish();
                break;
            case R.id.tv_rcyc:
                ActivityUtils.startActivity(CamerActivity.class);
                // The runnable is posted to this thread's looper, and the finish below does not
                // cancel it, so the alive check is the only guard on the delayed call.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ActivityUtils.isActivityAlive(CamerActivity.camerActivity)) {
                            CamerActivity.camerActivity.onClicked();
                        }
                    }
                }, 200);

                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // The field is cleared only when it still points here, so destroying an older instance
        // does not wipe the reference held by a newer one.
        if (camerRecordActivity == this) {
            camerRecordActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i]));
        }
        // Shows the first fragment before the tab listener exists. Later switches replace
        // home_ll's content with fragments.get(position), so position 1 shows
        // TbchengzhangFragment.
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
                transaction.replace(R.id.home_ll, fragments.get(position));
                transaction.commit();
            }

            // Tapping the current tab does nothing, so its fragment is not replaced again.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * true shows llData and hides llNoinfo, and false does the reverse. Nothing happens once
     * unbind has set either field to null.
     */
    public void showInfo(boolean isshow) {
        if (llNoinfo != null && llData != null) {
            if (isshow) {
                llNoinfo.setVisibility(View.GONE);
                llData.setVisibility(View.VISIBLE);
            } else {
                llNoinfo.setVisibility(View.VISIBLE);
                llData.setVisibility(View.GONE);
            }
        }
    }

}
