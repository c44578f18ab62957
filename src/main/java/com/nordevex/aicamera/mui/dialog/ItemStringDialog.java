/*
 * Builds a dialog that shows a list of strings in a RecyclerView, with a title and a close icon.
 * setData loads the list and scrolls it. A row tap sends that string and its index to onSelected
 * and then closes the dialog. The close icon closes the dialog first and then sends onCancel. Row
 * lookups use the list last passed to setData, so that list must match what the adapter shows.
 */
package com.nordevex.aicamera.mui.dialog;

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
import com.nordevex.aicamera.mui.adapter.ItemStringAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ItemStringDialog {

    public interface OnListener {

        void onSelected(BaseDialog dialog, String item,int position);

        void onCancel(BaseDialog dialog);
    }

    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener,
            BaseQuickAdapter.OnItemClickListener {
        private final TextView mTitleView;
        private final ImageView mCloseView;
        private final RecyclerView mProvinceView;
        private final ItemStringAdapter mProvinceAdapter;

        private final String mProvince = null;
        private final String mCity = null;
        private final String mArea = null;
        private boolean mIgnoreArea;

        private OnListener mListener;
        List<String> list=new ArrayList<>();

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_item);

            DisplayMetrics metrics = new DisplayMetrics();
            getSystemService(WindowManager.class).getDefaultDisplay().getMetrics(metrics);
            // Half the screen height, rounded down by integer division: a screen 1921 px tall
            // gives 960 px.
            setHeight(metrics.heightPixels / 2);
            mTitleView = (TextView) findViewById(R.id.tv_address_title);
            mCloseView = (ImageView) findViewById(R.id.iv_address_closer);

            mProvinceView = (RecyclerView) findViewById(R.id.rv_address_province);
            mProvinceView.setLayoutManager(new LinearLayoutManager(getContext()));
            mProvinceAdapter = new ItemStringAdapter(getContext());

            mCloseView.setOnClickListener(this);
            mProvinceAdapter.setOnItemClickListener(this);
            mProvinceView.setAdapter(mProvinceAdapter);
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public   Builder setData(List<String> list){
           // The reference is kept so that onItemClick can turn an adapter position back into its
           // string.
           this.list=list;
            mProvinceAdapter.setNewData(this.list);
            // The list is first scrolled to index 8, and then index 9 is placed at the top edge
            // with zero offset, so a list of ten or more items opens with its tenth item first.
            mProvinceView.scrollToPosition(8);
            LinearLayoutManager linearLayoutManager=(LinearLayoutManager)mProvinceView.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(9,0);

            return this;
        }
        public Builder setListener(OnListener listener) {
            this.mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (v == mCloseView) {
                // Dismiss runs before onCancel, so the callback receives a dialog that has already
                // been dismissed.
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


            // Without a listener a tap neither reports anything nor closes the dialog.
            if (mListener != null) {
                //获取位置
                mListener.onSelected(getDialog(), list.get(position),position);
                dismiss();
            }
        }
    }
}
