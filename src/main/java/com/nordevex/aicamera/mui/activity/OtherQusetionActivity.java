/*
 * Shows a row of tabs whose titles come from titles and puts the fragment at the chosen tab's
 * index into the home_ll container. initView fills fragments first. initData then reads the
 * starting tab from the launching intent, commits that fragment, and sets up the tab layout. Each
 * later tab selection swaps in the fragment with the same index. Titles and fragments are paired
 * only by their position in the two lists.
 */
package com.nordevex.aicamera.mui.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.fragment.QuesonBleFragment;
import com.nordevex.aicamera.utils.TabEntity;

import java.util.ArrayList;

public class OtherQusetionActivity extends MyActivity {


    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    /**
     * One title per tab, and its index must line up with the fragment at the same index in
     * fragments.
     */
    private final String[] titles = {"蓝牙"};
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    private int tabPostion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_qusetion;
    }

    @Override
    protected void initView() {
        // Must run before initData, because initData indexes this list straight away.
        fragments.add(QuesonBleFragment.newInstance());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Defaults to 0 when the intent has no facilityPostion extra. The value indexes fragments,
        // which holds one entry, so only 0 is valid.
        tabPostion = intent.getIntExtra("facilityPostion", 0);
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i]));
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.home_ll, fragments.get(tabPostion));
        transaction.commit();
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setIconGravity(3);
        mTabLayout.setCurrentTab(tabPostion);
        // The position passed in is used unchanged as an index into fragments.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.home_ll, fragments.get(position));
                transaction.commit();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }
}
