/*
 * Builds a centered dialog with a close control and two text lines whose leading labels are drawn
 * in the accent color. The constructor only wires the close view and finds the text views. The two
 * texts and their colored labels are set only when setTxt is called.
 */
package com.nordevex.aicamera.mui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyDialogFragment;

public final class WenHaoDialogLoaction {
    public static final class Builder
            extends MyDialogFragment.Builder<WenHaoDialogLoaction.Builder> {

        private final Context mContext;
        private final View mCloseView;


        private final TextView txt;
        private final TextView txt1;

        public Builder(FragmentActivity mContext) {
            super(mContext);
            this.mContext = mContext;
            setContentView(R.layout.dialog_wenhao_location);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            setGravity(Gravity.CENTER);

            // Tapping this view dismisses the dialog through the outer Builder.
            mCloseView = findViewById(R.id.versionchecklib_version_dialog_cancel);
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Builder.this.dismiss();
                }
            });

            txt = findViewById(R.id.tv_text);
            txt1 = findViewById(R.id.tv_text1);
        }

        /**
         * Rebuilds both spans each time it is called, and returns the builder for chaining.
         */
        public Builder setTxt() {
            setSummarizeFormart(txt,
                    "逆龄时长：做完本次护理，您的面部肌肤状态年轻的天数。",
                    "逆龄时长：", getResources().getColor(R.color.colorAccent));
            setSummarizeFormart(txt1,
                    "注意：逆龄时长记录的是您从初次使用至今累计的逆龄状态。",
                    "注意：", getResources().getColor(R.color.colorAccent));
            return this;
        }

        private void setSummarizeFormart(TextView textView, String allText, String matchText, int color) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(allText);

            // Colors the first occurrence of matchText in allText. For example, the first label is
            // 5 characters at index 0, so the span runs from 0 to 5. When matchText is absent,
            // start and end stay 0 and the span covers nothing.
            int start = 0, end=0;
            if (allText.contains(matchText)) {
                start = allText.indexOf(matchText);//包含则获取起始位置
                end = start + matchText.length();//获取末尾位置
            }

            ForegroundColorSpan numSpan = new ForegroundColorSpan(color);

            // SPAN_INCLUSIVE_EXCLUSIVE colors text inserted at the span's start but not text
            // inserted at its end.
            spannableStringBuilder.setSpan(numSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // A transparent highlight hides the press highlight that LinkMovementMethod would draw
            // over clickable spans.
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setText(spannableStringBuilder);
            textView.setMovementMethod(LinkMovementMethod.getInstance());//只针对链接可以点击
        }
    }



}
