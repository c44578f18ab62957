/*
 * Shows a Bluetooth device picker sized to half the screen height, listing devices through
 * BlueListAdapter in a RecyclerView. Tapping the icon view mCloseView starts a refresh: it sets
 * mIsRefreshing, spins the icon, disables its clicks and calls onRush. The refresh lasts until the
 * caller passes a new list to setData, which stops the spin, makes the icon clickable again and
 * clears the flag. While the flag is set, the list ignores touches and row taps. Otherwise a row
 * tap hands the matching device to onSelected and closes the dialog.
 */
package com.nordevex.aicamera.ui.dialog;

import android.bluetooth.BluetoothDevice;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyDialogFragment;
import com.nordevex.aicamera.ui.adapter.BlueListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 蓝牙设备选择对话框
 */
public final class ItemBleDialog {

    /**
     * onSelected receives the device at the tapped index of the list last passed to setData. After
     * onRush the dialog stays in its refreshing state until setData is called again.
     */
    public interface OnListener {

        /**
         * 选择完成时回调
         */
        void onSelected(BaseDialog dialog, BluetoothDevice device, int position);

        // 刷新方法
        void onRush(BaseDialog dialog);

    }

    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

        private final String mProvince = null;
        private final String mCity = null;
        private final String mArea = null;
        private final FragmentActivity activity;

        private final TextView mTitleView;

        private final ImageView mCloseView;
        private final RecyclerView mProvinceView;


        private final BlueListAdapter blueListAdapter;
        private OnListener mListener;
        private boolean mIgnoreArea;
        /**
         * Holds the same list reference that setData hands to the adapter, so the index
         * onItemClick receives points at the row the user saw.
         */
        List<BluetoothDevice> bluetoothDevices = new ArrayList<>();
        /**
         * 是否进入刷新状态中
         */
        private boolean mIsRefreshing = false;

        public Builder(FragmentActivity activity) {
            super(activity);
            this.activity = activity;
            setContentView(R.layout.dialog_ble_item);
            // 设置高度占屏幕的百分比
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = getSystemService(WindowManager.class);
            wm.getDefaultDisplay().getMetrics(dm);
            // The height is half the default display's pixel height, for example 960 px on a 1920
            // px tall display.
            setHeight(dm.heightPixels / 2);

            mTitleView = findViewById(R.id.tv_ble_title);
            mCloseView = findViewById(R.id.iv_ble_fush);
            mProvinceView = findViewById(R.id.rv_ble_province);

            mProvinceView.setLayoutManager(new LinearLayoutManager(getContext()));
            blueListAdapter = new BlueListAdapter();

            // 监听控件的点击事件
            mCloseView.setOnClickListener(this);


            // 设置点击事件
            blueListAdapter.setOnItemClickListener(this);
            mProvinceView.setAdapter(blueListAdapter);
            // While refreshing, touches that reach the list are consumed so it cannot scroll, and
            // onItemClick ignores row taps until setData ends the refresh.
            mProvinceView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mIsRefreshing) {
                        return true;
                    }
                    return false;
                }
            });
        }




        /**
         * 设置标题
         */
        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }


        /**
         * Ends a refresh begun in onClick: the spinning stops, the icon can be tapped again and
         * rows accept taps once more.
         */
        public Builder setData(List<BluetoothDevice> bluetoothDevices) {
           this.bluetoothDevices = bluetoothDevices;
            blueListAdapter.setNewData(this.bluetoothDevices);
            clearAnimation(mCloseView);
            mIsRefreshing = false;
            return this;
        }


        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view == mCloseView) {
                // Without a listener the icon tap does nothing, so the dialog never enters the
                // refreshing state.
                if (mListener != null) {
                    // The flag and animation are set before onRush, so a listener that calls
                    // setData inside onRush still ends the refresh. In the reverse order the icon
                    // would keep spinning.
                    mIsRefreshing = true;
                    startAnimation(mCloseView, R.anim.rotate_anim);
                    mListener.onRush(getDialog());
                }

            }


        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            if (mIsRefreshing) {
                return;
            }
            if (mListener != null) {
                // Without a listener a row tap neither reports a device nor dismisses the dialog.
                mListener.onSelected(getDialog(), bluetoothDevices.get(position), position);
                dismiss();
            }
        }

        @Override
        protected void dismiss() {
            super.dismiss();

        }

        private void startAnimation(ImageView imageView, int resources) {
            // Making the icon unclickable stops a second tap from calling onRush again
            // mid-refresh. clearAnimation restores clicks.
            imageView.setClickable(false);
            // The cast requires the animation resource to be a rotate animation. The linear
            // interpolator keeps the speed constant rather than using the default ease in and ease
            // out.
            RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(activity, resources);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            imageView.startAnimation(rotateAnimation);
        }

        private void clearAnimation(ImageView imageView) {
            imageView.clearAnimation();
            imageView.setClickable(true);
        }
    }
}
