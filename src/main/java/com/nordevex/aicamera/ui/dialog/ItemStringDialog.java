/*
 * Shows a list of strings sized to half the screen height so the user can pick one, using
 * ItemStringAdapter in a RecyclerView. setData stores the list, gives the same reference to the
 * adapter and scrolls the list to a fixed row. A row tap passes the string at that index, with the
 * index, to onSelected and then dismisses. The close icon always dismisses and then calls onCancel
 * if a listener is set. Unlike the Bluetooth picker, this dialog has no refreshing state.
 */
package com.nordevex.aicamera.ui.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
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
import com.nordevex.aicamera.ui.adapter.ItemStringAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 字符串列表选择对话框
 */
public final class ItemStringDialog {

    public interface OnListener {

        /**
         * 选择完成时回调
         */
        void onSelected(BaseDialog dialog, String string, int position);

        // 点击关闭按钮时回调
        void onCancel(BaseDialog dialog);
    }

    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

        private final String mProvince = null;

        private final String mCity = null;

        private final String mArea = null;


        private final TextView mTitleView;

        private final ImageView mCloseView;
        private final RecyclerView mProvinceView;



        private final ItemStringAdapter mProvinceAdapter;

        private OnListener mListener;
        private boolean mIgnoreArea;

        /**
         * Shares its reference with the adapter after setData, so onItemClick reads the same
         * entries that are displayed.
         */
        List<String> list = new ArrayList<>();

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_item);

            // 设置高度占屏幕的百分比
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = getSystemService(WindowManager.class);
            wm.getDefaultDisplay().getMetrics(dm);
            // The height is half the default display's pixel height, for example 1200 px on a 2400
            // px tall display.
            setHeight(dm.heightPixels / 2);

            mTitleView = findViewById(R.id.tv_address_title);
            mCloseView = findViewById(R.id.iv_address_closer);
            mProvinceView = findViewById(R.id.rv_address_province);

            mProvinceView.setLayoutManager(new LinearLayoutManager(getContext()));


            mProvinceAdapter = new ItemStringAdapter(getContext());

            // 监听控件的点击事件
            mCloseView.setOnClickListener(this);


            // 设置点击事件
            mProvinceAdapter.setOnItemClickListener(this);

            mProvinceView.setAdapter(mProvinceAdapter);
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


        public Builder setData(List<String> numbers) {
           this.list = numbers;
            mProvinceAdapter.setNewData(this.list);
            // First brings index 8 into view. The offset call then places index 9 flush with the
            // top edge of the list.
            mProvinceView.scrollToPosition(8);
            ((LinearLayoutManager) mProvinceView.getLayoutManager()).scrollToPositionWithOffset(9, 0);

            return this;
        }


        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view == mCloseView) {
                // The close icon dismisses even without a listener, whereas row taps do nothing
                // when no listener is set.
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            if (mListener != null) {
                // The position comes from the adapter and indexes list, which holds the same data
                // the adapter shows.
                mListener.onSelected(getDialog(), list.get(position), position);
                dismiss();
            }
        }
    }
}
