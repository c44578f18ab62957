package com.nordevex.aicamera.mui.activity;

import androidx.viewpager.widget.ViewPager;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.adapter.ImagePagerAdapter;
import com.rd.PageIndicatorView;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * 查看大图: the pictures of extra {@link #PICTURE} (paths or addresses) in a pager, starting at
 * {@link #INDEX}; a tap on a picture closes the viewer.
 */
public final class ImageActivity extends MyActivity {

    public static final String PICTURE = "picture";
    public static final String INDEX = "index";

    @BindView(R.id.vp_image_pager)
    ViewPager mViewPager;
    @BindView(R.id.pv_image_indicator)
    PageIndicatorView mIndicatorView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        ArrayList<String> images = getIntent().getStringArrayListExtra(PICTURE);
        mViewPager.setAdapter(new ImagePagerAdapter(this, images == null ? new ArrayList<>() : images));
        mViewPager.setCurrentItem(getIntent().getIntExtra(INDEX, 0));
    }
}
