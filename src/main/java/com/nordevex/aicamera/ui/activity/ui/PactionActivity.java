/*
 * Shows the agreement text with four tappable regions and lets the user accept or refuse.
 * callService wraps a string resource in a SpannableStringBuilder and attaches ClickableSpans at
 * fixed character offsets. Two of the spans open a bundled user-service page in WebActivity and
 * two open a bundled privacy page. Accepting stores false under "showDialog" in SPUtils and then
 * moves on to LoginActivity through startActivityFinish. Refusing asks ActivityStackManager to
 * finish all its activities.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.helper.ActivityStackManager;
import com.nordevex.aicamera.ui.activity.WebActivity;
import com.nordevex.aicamera.utils.SPUtils;

/**
 * desc   :用户协议和隐私协议
 */
public class PactionActivity extends MyActivity {

    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.btn_agree)
    AppCompatButton btnAgree;
    @BindView(R.id.btn_refuse)
    TextView btnRefuse;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paction;
    }

    @Override
    protected void initView() {
        // The span offsets in callService are counted against R.string.content1, so any edit to
        // that text means recomputing all four ranges.
        callService(getResources().getString(R.string.content1), tvData);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.btn_agree, R.id.btn_refuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                SPUtils.putBoolean("showDialog", false);
                startActivityFinish(LoginActivity.class);
                break;
            case R.id.btn_refuse:
                // Refusing writes nothing to SPUtils, so the stored showDialog value stays as it
                // was.
                ActivityStackManager.getInstance().finishAllActivities();
                break;
        }
    }

    /**
     * Each span covers a half-open range of six characters, start inclusive and end exclusive.
     * SpannableStringBuilder throws IndexOutOfBoundsException if a range runs past the text, so
     * the string must be at least 158 characters long.
     */
    private void callService(String string, TextView textView) {
        SpannableStringBuilder spQing = new SpannableStringBuilder(string);
        // 设置可点击的协议文字
        spQing.setSpan(new ClickableSpan() {
                           @Override
                           public void updateDrawState(TextPaint ds) {
                               // super applies the default link style first; the next two calls
                               // then swap in title_color and turn off the underline.
                               super.updateDrawState(ds);
                               ds.setColor(getResources().getColor(R.color.title_color));
                               ds.setUnderlineText(false);
                           }

                           @Override
                           public void onClick(View widget) {
                               Intent intent = new Intent(PactionActivity.this, WebActivity.class);
                               intent.putExtra("url", "file:///android_asset/pfyhxy.html");
                               intent.putExtra("title", "用户服务协议");
                               intent.putExtra("type", 5);
                               startActivity(intent);
                           }
                       }, 48, 54,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Characters 55 to 60 open the privacy page. Character 54, between the first two links,
        // stays plain text.
        spQing.setSpan(new ClickableSpan() {
                           @Override
                           public void updateDrawState(TextPaint ds) {
                               super.updateDrawState(ds);
                               ds.setColor(getResources().getColor(R.color.title_color));
                               ds.setUnderlineText(false);
                           }

                           @Override
                           public void onClick(View widget) {
                               Intent intent = new Intent(PactionActivity.this, WebActivity.class);
                               intent.putExtra("url", "file:///android_asset/pfysxy.html");
                               intent.putExtra("title", "隐私协议");
                               intent.putExtra("type", 5);
                               startActivity(intent);
                           }
                       }, 55, 61,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The later mention, characters 145 to 150, opens the same user-service page as the first
        // span.
        spQing.setSpan(new ClickableSpan() {
                           @Override
                           public void updateDrawState(TextPaint ds) {
                               super.updateDrawState(ds);
                               ds.setColor(getResources().getColor(R.color.title_color));
                               ds.setUnderlineText(false);
                           }

                           @Override
                           public void onClick(View widget) {
                               Intent intent = new Intent(PactionActivity.this, WebActivity.class);
                               intent.putExtra("url", "file:///android_asset/pfyhxy.html");
                               intent.putExtra("title", "用户服务协议");
                               intent.putExtra("type", 5);
                               startActivity(intent);
                           }
                       }, 145, 151,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Characters 152 to 157 open the privacy page again, mirroring the second span.
        spQing.setSpan(new ClickableSpan() {
                           @Override
                           public void updateDrawState(TextPaint ds) {
                               super.updateDrawState(ds);
                               ds.setColor(getResources().getColor(R.color.title_color));
                               ds.setUnderlineText(false);
                           }

                           @Override
                           public void onClick(View widget) {
                               Intent intent = new Intent(PactionActivity.this, WebActivity.class);
                               intent.putExtra("url", "file:///android_asset/pfysxy.html");
                               intent.putExtra("title", "隐私协议");
                               intent.putExtra("type", 5);
                               startActivity(intent);
                           }
                       }, 152, 158,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A highlight color of 0 is fully transparent, so tapping a link paints no background.
        textView.setHighlightColor(0);
        textView.setText(spQing);
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpan.onClick,
        // and the links stay inert.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
