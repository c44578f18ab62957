/*
 * Shows a list of image sources in a ViewPager, one zoomable PhotoView per page, and closes the
 * host Activity when any page is tapped.
 */
package com.nordevex.aicamera.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.hjq.image.ImageLoader;

import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter
                                     implements View.OnClickListener {

    private final Activity mActivity;

    private final List<String> mData;

    public ImagePagerAdapter(Activity activity, List<String> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is built for each page and returned as the page key; isViewFromObject matches
        // it by identity and destroyItem removes it from the container.
        PhotoView photoView = new PhotoView(mActivity);
        // 设置点击事件
        photoView.setOnClickListener(this);
        ImageLoader.with(container.getContext())
                .load(mData.get(position))
                .gif()
                .into(photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // The isFinishing check stops repeated taps from calling finish again while the Activity
        // is already closing.
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
