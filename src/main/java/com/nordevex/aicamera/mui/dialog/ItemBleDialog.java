/*
 * Builds a dialog that lists Bluetooth devices in a RecyclerView, with a refresh control and a
 * cancel label. Tapping refresh sets a refreshing flag, spins the refresh icon and calls onRush.
 * The caller answers with setData, which loads the new list, stops the spin and clears the flag.
 * While the flag is set, touches on the list are swallowed and row taps are ignored, so nothing
 * can be picked from a list that is being replaced. A row tap reports the device at that position
 * in the list last given to setData and then closes the dialog; cancel closes it and finishes
 * BluetoothActivity.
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
import com.nordevex.aicamera.mui.adapter.BlueListAdapter;
import com.nordevex.aicamera.mui.bluetooth.BluetoothActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备选择对话框
 */
public final class ItemBleDialog {

    /**
     * onRush fires once each time a refresh starts; onSelected gets the device and its index in
     * the list last passed to setData.
     */
    public interface OnListener {
        //刷新的接口
        void onRush(BaseDialog dialog);
        //选择的接口
        void onSelected(BaseDialog dialog, BluetoothDevice item, int position);
    }


    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener  ,BaseQuickAdapter.OnItemClickListener {
        private final FragmentActivity activity;
        private final TextView mTitleView;//标题
        private final LinearLayout mFush;
        private final ImageView mFushView;

        private final RecyclerView mProvinceView;//蓝牙适配器
        private final BlueListAdapter blueListAdapter;
        /**
         * Set by a refresh tap and cleared only by setData; it guards the refresh button, touches
         * on the list and row taps.
         */
        private boolean mIsRefreshing =false;//是否是刷新接口
        private final String mProvince = null;
        private final String mCity = null;
        private final String mArea = null;
        private boolean mIgnoreArea;
        private TextView quXiao;

        private OnListener mListener;
        //存放蓝牙列表
        List<BluetoothDevice> bluetoothDevices=new ArrayList<>();
        /**
         * Inflates the layout, sizes the dialog and wires the clicks. The height is the screen
         * height divided by 2.5 and truncated to an int, so a screen 2000 px tall gives a dialog
         * 800 px tall.
         */
        public Builder(FragmentActivity activity) {
            super(activity);

            this.activity = activity;
            setContentView(R.layout.dialog_ble_item);
            DisplayMetrics metrics = new DisplayMetrics();
            getSystemService(WindowManager.class).getDefaultDisplay().getMetrics(metrics);
            //设置高度
            setHeight((int) (((float) (metrics.heightPixels))/2.5F));
            mTitleView = (TextView) findViewById(R.id.tv_ble_title);
            mFush = (LinearLayout) findViewById(R.id.ll_fush);
            mFushView = (ImageView) findViewById(R.id.iv_ble_fush);
            quXiao=(TextView)findViewById(R.id.qu_xiao);
            mProvinceView = (RecyclerView) findViewById(R.id.rv_ble_province);
            mProvinceView.setLayoutManager(new LinearLayoutManager(getContext()));
            blueListAdapter=new BlueListAdapter();
            mFush.setOnClickListener(this);
            quXiao.setOnClickListener(this);
            blueListAdapter.setOnItemClickListener(this);
            mProvinceView.setAdapter(blueListAdapter);

            // Returning true consumes the event, so the list cannot be scrolled or tapped during a
            // refresh; returning false lets the RecyclerView handle the event normally.
            mProvinceView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(mIsRefreshing) {
                        //刷新时拦截对RecyclerView的操作
                        return true;
                    }
                    return false;
                }
            });
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }
        //蓝牙列表
        public   Builder setData(List<BluetoothDevice> bluetoothDevices){
           // The reference is kept because onItemClick looks devices up in it by adapter position,
           // so this list and the adapter data must stay in step.
           this.bluetoothDevices=bluetoothDevices;
            blueListAdapter.setNewData(this.bluetoothDevices);
            //停止播放
           clearAnimation(mFushView);
           //表示未刷新
           mIsRefreshing=false;
           return this;
    }
        public Builder setListener(OnListener listener) {
            this.mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // A second tap during a refresh does nothing, so onRush is not sent twice. Without a
            // listener the icon never starts spinning.
            if (v == mFush) {
                if (mListener != null && !mIsRefreshing) {
                    //开始刷新
                    mIsRefreshing=true;
                    startAnimation(mFushView,R.anim.rotate_anim);
                    mListener.onRush(getDialog());
                }
            } else if(v==quXiao){
                dismiss();
               // Besides closing the dialog, cancel also finishes BluetoothActivity through
               // ActivityUtils.
               ActivityUtils.finishActivity(BluetoothActivity.class);
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Without a listener a tapped row neither reports nor dismisses. While a refresh runs
            // the rows may be gone from the list, so taps wait for setData.
            if (mListener != null && !mIsRefreshing) {
                //获取位置
                mListener.onSelected(getDialog(), bluetoothDevices.get(position),position);
                // The dialog closes only after onSelected has returned.
                dismiss();
            }
        }
        @Override
        protected void dismiss() {
            super.dismiss();
        }



        //顺时针旋转动画
        private void  startAnimation( ImageView view,int animation){
            // The icon cannot be clicked while it spins; clearAnimation makes it clickable again.
            view.setClickable(false);
            // The cast requires the animation resource to be a single rotate animation; any other
            // kind of animation throws ClassCastException here.
            RotateAnimation animation1=(RotateAnimation)AnimationUtils.loadAnimation(activity,animation);
            LinearInterpolator lin=new LinearInterpolator();//设置动画匀速运动
            animation1.setInterpolator(lin);
            view.startAnimation(animation1);
        }
        //清除动画
        private void clearAnimation(ImageView view){
            // Stops the rotation started in startAnimation, which setData triggers when new data
            // arrives.
            view.clearAnimation();
            view.setClickable(true);
        }






    }
}
