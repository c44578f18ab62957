/*
 * Offers a year picker dialog. The constructor fills a LoopView with one label per year from 1920
 * to 2019 and preselects the current year. Setters change the title, the button texts and the
 * preselected year, and onClick reports the result. Years map to wheel positions by subtracting
 * mStartYear and map back by adding it, so both directions rely on the list starting at
 * mStartYear.
 */
package com.nordevex.aicamera.mui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyDialogFragment;
import com.nordevex.aicamera.widget.LoopView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * desc   : 年份选择对话框
 */
public final class YearDialog {

    /**
     * These are the callbacks for the two buttons; neither runs if no listener has been set.
     */
    public interface OnListener {

        /**
         * 点击取消
         */
        void onCancel(BaseDialog dialog);

        /**
         * 点击确定
         *
         * @param year  年
         */
        void onSelected(BaseDialog dialog, int year);
    }

    public static final class Builder extends MyDialogFragment.Builder<Builder> implements View.OnClickListener {

        /** 最小年份 */
        private final int mStartYear = 1920;
        /** 最大年份 */
        private final int mEndYear = 2019;

        private final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        private final LoopView mYearView;

        private OnListener mListener;

        /**
         * When true, either button closes the dialog before the listener runs.
         */
        private boolean mAutoDismiss = true;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_year);

            mTitleView = findViewById(R.id.tv_date_title);
            mCancelView = findViewById(R.id.tv_date_cancel);
            mConfirmView = findViewById(R.id.tv_date_confirm);
            mYearView = findViewById(R.id.lv_date_year);

            ArrayList<String> yearList = new ArrayList<>(10);
            // size is the last index, not the count: 2019 - 1920 = 99, so the loop runs for i =
            // 0..99 and produces 100 labels, 1920 through 2019.
            final int size = mEndYear - mStartYear;
            for (int i = 0; i <= size; i++) {
                yearList.add((mStartYear + i) + " " + getString(R.string.common_year));
            }

            ArrayList<String> monthList = new ArrayList<>(12);
            for (int i = 0; i < 12; i++) {
                monthList.add((1 + i) + " " + getString(R.string.common_month));
            }

            mYearView.setData(yearList);

            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);

            // This is the default selection, and setYear clamps it, so a current year after 2019
            // lands on the last entry.
            setYear(Calendar.getInstance().get(Calendar.YEAR));
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setCancel(@StringRes int id) {
            return setCancel(getString(id));
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        public Builder setConfirm(@StringRes int id) {
            return setConfirm(getString(id));
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        /**
         * 设置监听
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * 设置点击按钮后是否自动关闭对话框
         */
        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        /**
         * 设置默认日期
         */
        public Builder setDate(long date) {
            // Non-positive timestamps are ignored and keep the current selection.
            if (date > 0) {
                setDate(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(date)));
            }
            return this;
        }

        /**
         * 设置默认日期
         */
        public Builder setDate(String date) {
            // Only the first four characters are used. Strings matching neither pattern leave the
            // selection unchanged, and a null string throws here.
            if (date.matches("\\d{8}")) {
                //20181229
                setYear(date.substring(0, 4));
            } else if (date.matches("\\d{4}-\\d{2}-\\d{2}")) {
                //2018-12-29
                setYear(date.substring(0, 4));
            }
            return this;
        }

        /**
         * 设置默认年份
         */
        public Builder setYear(String year) {
            // Integer.valueOf throws NumberFormatException for text that is not a whole number.
            return setYear(Integer.valueOf(year));
        }

        public Builder setYear(int year) {
            // The index is clamped into 0..size-1. setYear(1900) gives -20 and selects 1920, and
            // setYear(2030) gives 110 and selects the last entry, 2019.
            int yearIndex = year - mStartYear;
            if (yearIndex < 0) {
                yearIndex = 0;
            } else {
                if (yearIndex > mYearView.getSize() - 1) {
                    yearIndex = mYearView.getSize() - 1;
                }
            }
            mYearView.setInitPosition(yearIndex);
            return this;
        }

        @Override
        public void onClick(View v) {
            if (mAutoDismiss) {
                dismiss();
            }

            if (mListener == null) {
                return;
            }

            if (v == mConfirmView) {
                // The selected position is converted back to a year; for example, position 80
                // gives 1920 + 80 = 2000.
                mListener.onSelected(getDialog(), mYearView.getSelectedItem() + mStartYear);
            } else if (v == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }
}
