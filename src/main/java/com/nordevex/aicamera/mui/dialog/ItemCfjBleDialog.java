/*
 * Builds a dialog that lists Bluetooth devices and lets the user pick one or ask for a new scan. A
 * refresh tap sets the refreshing flag, spins the refresh icon and calls the listener's onRush.
 * The caller then delivers results through setData, which swaps the list, stops the spin and
 * clears the flag. While the flag is set, list touches are swallowed and further refresh taps are
 * ignored. Picking a row passes the device and its position to onSelected and closes the dialog.
 * Cancel closes it and also finishes both Bluetooth activities.
 */
package com.nordevex.aicamera.mui.dialog;

import android.bluetooth.BluetoothDevice;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyDialogFragment;
import com.nordevex.aicamera.mui.adapter.BlueCfjListAdapter;
import com.nordevex.aicamera.mui.bean.BluetoothDevicesInfo;
import com.nordevex.aicamera.mui.bluetooth.BluetoothActivity;
import com.nordevex.aicamera.mui.bluetooth.SgjBluetoothActivity;

import java.util.ArrayList;
import java.util.List;

public final class ItemCfjBleDialog {

    public static final class Builder
            extends MyDialogFragment.Builder<ItemCfjBleDialog.Builder>
            implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
        /**
         * Set by a refresh tap and cleared only in setData. Until then, refresh taps and list
         * touches are ignored.
         */
        private boolean mIsRefreshing = false;//是否正在刷新
        private final String mProvince = null;
        private final String mCity =  null;
        private final String mArea = null;

        private final TextView mTitleView;
        private final LinearLayout mFush;
        private final ImageView mFushView;
        private final TextView quXiao;
        private final RecyclerView mProvinceView;
        private final BlueCfjListAdapter blueListAdapter;

        private boolean mIgnoreArea;

        /**
         * onItemClick reads devices from this field, so it must match what the adapter shows. It
         * starts empty, so row taps before setData are ignored.
         */
        List<BluetoothDevicesInfo> bluetoothDevicesInfos = new ArrayList<>();

        private OnListener mListener;
        private final FragmentActivity activity;

        public Builder(FragmentActivity activity) {
            super(activity);
            this.activity = activity;

            setContentView(R.layout.dialog_ble_item);
            // The dialog height is the screen height divided by 2.5, cast down to int. For
            // example, a 2000-pixel-tall screen gives an 800-pixel dialog.
            DisplayMetrics dm = new DisplayMetrics();
            getSystemService(WindowManager.class).getDefaultDisplay().getMetrics(dm);
            //设置dialog高度为屏幕高度除以2.5
            setHeight((int) (dm.heightPixels / 2.5f));
            mTitleView = findViewById(R.id.tv_ble_title);
            mFush = findViewById(R.id.ll_fush);
            mFushView = findViewById(R.id.iv_ble_fush);
            quXiao = findViewById(R.id.qu_xiao);
            mProvinceView = findViewById(R.id.rv_ble_province);
            // 设置设备列表
            mProvinceView.setLayoutManager(new LinearLayoutManager(getContext()));
            blueListAdapter = new BlueCfjListAdapter();
            mFush.setOnClickListener(this);
            quXiao.setOnClickListener(this);
            blueListAdapter.setOnItemClickListener(this);//条目点击
            mProvinceView.setAdapter(blueListAdapter);

            // 刷新期间屏蔽列表触摸
            mProvinceView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the event, so the list neither scrolls nor registers
                    // row taps during a refresh. Returning false lets the event through.
                    return mIsRefreshing;
                }
            });
        }

        public ItemCfjBleDialog.Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        /**
         * 设置标题
         */
        public ItemCfjBleDialog.Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        /**
         * 设置数据
         */
        public ItemCfjBleDialog.Builder setData(List<BluetoothDevicesInfo> data) {
            // Kept here as well as handed to the adapter, because onItemClick looks up the tapped
            // device in this field.
            bluetoothDevicesInfos = data;
            blueListAdapter.setNewData(data);
            // Stops the spin started by a refresh tap and makes the icon clickable again.
            clearAnimation(mFushView);
            mIsRefreshing = false;
            return this;
        }

        /**
         * 设置监听
         */
        public ItemCfjBleDialog.Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (v == mFush) {
                // With no listener, no scan can be requested. The tap does nothing and the flag
                // stays false.
                if (mListener != null && !mIsRefreshing) {
                    mIsRefreshing = true;
                    startAnimation(mFushView, R.anim.rotate_anim);
                    mListener.onRush(getDialog());
                }
            } else if (v == quXiao) {
                // After the dialog closes, both Bluetooth activities are finished too, so
                // cancelling also leaves those screens.
                dismiss();
                ActivityUtils.finishActivity(BluetoothActivity.class);
                ActivityUtils.finishActivity(SgjBluetoothActivity.class);
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Guards against a position past the end of the stored list. For example, position 3
            // with only 3 devices returns early.
            if (mListener == null || bluetoothDevicesInfos.size() <= position) {
                return;
            }
            // The listener receives the dialog before dismiss runs below.
            mListener.onSelected(getDialog(), bluetoothDevicesInfos.get(position).getBluetoothDevice(), position);
            dismiss();
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }

        //点击动画
        private void startAnimation(ImageView imageView, int id) {
            // The icon stays unclickable while it spins, and clearAnimation makes it clickable
            // again.
            imageView.setClickable(false);
            // The cast requires the animation resource to be a rotate animation. Any other type
            // fails with ClassCastException.
            RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(activity, id);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            // A linear interpolator keeps the rotation at a constant speed.
            rotateAnimation.setInterpolator(linearInterpolator);
            imageView.startAnimation(rotateAnimation);
        }

        //停止动画
        private void clearAnimation(ImageView imageView) {
            imageView.clearAnimation();
            imageView.setClickable(true);
        }

    }

    /**
     * Implemented by the caller. onSelected receives the picked device and its row. onRush is
     * asked to rescan, and the refreshing flag stays set until setData is called.
     */
    public interface OnListener {
        /**
         * 选择搜索的设备
         *
         * @param dialog 当前对话框
         */
         void onSelected(BaseDialog dialog, BluetoothDevice data, int position);

        /**
         * 刷新
         *
         * @param dialog 当前对话框
         */
         void onRush(BaseDialog dialog);

    }

}
