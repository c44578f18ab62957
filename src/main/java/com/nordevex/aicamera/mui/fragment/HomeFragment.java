/*
 * Home screen fragment that hosts two child fragments under a two-tab layout, showing one at a
 * time in the home_ll container. initView creates the children, and initData builds the tab
 * entries, shows the first child and swaps children on tab selection. initData reads
 * fragments.get(0), so it depends on initView having filled the list first. showInfo switches
 * between an empty-state layout and the data layout, and both camera buttons call the same
 * activity method.
 */
package com.nordevex.aicamera.mui.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyLazyFragment;
import com.nordevex.aicamera.mui.activity.CopyActivity;
import com.nordevex.aicamera.mui.cfj.activity.CamerActivity;
import com.nordevex.aicamera.utils.TabEntity;

import java.util.ArrayList;

public final class HomeFragment extends MyLazyFragment<CopyActivity>  {

    @BindView(R.id.ll_noinfo)
    LinearLayout llNoinfo;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    /**
     * Set by newInstance to the most recently created instance, so other code can reach it
     * statically; each newInstance call replaces it.
     */
    public static HomeFragment homeFragment;
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;

    @BindView(R.id.tv_zcyc)
    ImageView tvZcyc;
    /**
     * Titles and fragments are matched by index: tab position n shows fragments.get(n), so both
     * lists must keep the same order and length.
     */
    private final String[] titles = {"肤质近况", "历史蜕变"};
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public static HomeFragment newInstance() {
        homeFragment = new HomeFragment();
        return homeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Fixes the tab mapping: index 0 is FzJinkuangFragment and index 1 is
        // TbchengzhangFragment.
        fragments.add(FzJinkuangFragment.newInstance());
        fragments.add(TbchengzhangFragment.newInstance());

    }
    @Override
    protected void initData() {

        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i]));
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // replace removes whatever child is in home_ll, so only one child is ever shown there.
        ft.replace(R.id.home_ll, fragments.get(0));
        ft.commit();
        tvZcyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same action as the tv_cyc click below, reached through the activity's static
                // instance.
                CamerActivity.camerActivity.onClicked();
            }
        });
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setIconGravity(Gravity.LEFT);
        mTabLayout.setCurrentTab(0);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(R.id.home_ll, fragments.get(position));
                ft.commit();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
    // 显示或隐藏数据布局
    public void showInfo(boolean isTrue) {

        // The null check makes the call a no-op before views are bound or after they are unbound.
        if (llNoinfo != null && llData != null) {
            if (isTrue) {
                llNoinfo.setVisibility(View.GONE);
                llData.setVisibility(View.VISIBLE);
            } else {
                llNoinfo.setVisibility(View.VISIBLE);
                llData.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Binding forwards tv_cyc clicks here through HomeFragment_ViewBinding.
     */
    @OnClick({R.id.tv_cyc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cyc:
                CamerActivity.camerActivity.onClicked();
               break;
        }
    }

}
