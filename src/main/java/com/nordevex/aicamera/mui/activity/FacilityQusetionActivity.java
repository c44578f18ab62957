/*
 * Shows three titled tabs; each tab swaps one of three question fragments into `home_ll`.
 * `initView` builds the fragment list, and `initData` relies on it already being filled.
 * `initData` reads the starting tab from the intent, builds the tab entries, shows the matching
 * fragment, then swaps fragments on each tab selection. One index links `titles`, `mTabEntities`
 * and `fragments`, so all three must stay in the same order.
 */
package com.nordevex.aicamera.mui.activity;

import android.content.Intent;
import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.fragment.QuesonMjFragment;
import com.nordevex.aicamera.mui.fragment.QuesonSpFragment;
import com.nordevex.aicamera.mui.fragment.QuesonYhsqFragment;
import com.nordevex.aicamera.utils.TabEntity;

import java.util.ArrayList;

/**
 * 测肤魔镜问题
 */
public class FacilityQusetionActivity extends MyActivity {
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    /**
     * Starting tab index; a value outside 0–2 throws `IndexOutOfBoundsException` in
     * `fragments.get`.
     */
    private int tabPostion;

    /**
     * Position i here labels `fragments.get(i)`, so reordering either list mismatches tabs and
     * pages.
     */
    private final String[] titles = {"测肤魔镜", "逆龄时光机", "塑颜时光机"};
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        // The same three instances are reused on every tab switch.
        fragments.add(QuesonMjFragment.newInstance());
        fragments.add(QuesonSpFragment.newInstance());
        fragments.add(QuesonYhsqFragment.newInstance());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The extra defaults to 0: HelpActivity sends 0, 1 or 2 for the mirror, sgj and yhsq rows.
        tabPostion = intent.getIntExtra("facilityPostion",0);
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i]));
        }

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Replace, not add, so only one question fragment sits in the container at a time.
        ft.replace(R.id.home_ll, fragments.get(tabPostion));
        ft.commit();
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setIconGravity(Gravity.LEFT);
        // Highlights the tab that matches the fragment committed above.
        mTabLayout.setCurrentTab(tabPostion);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.home_ll, fragments.get(position));
                ft.commit();
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_facility_qusetion;
    }
}
