/*
 * Shows an agreement text with tappable links, plus two buttons. Refusing closes every activity
 * tracked by ActivityStackManager. Agreeing writes showDialog as false through SPUtils and calls
 * startActivityFinish with LoginActivity. initView passes the content1 string resource to
 * callService, which marks three fixed character ranges with ClickableSpans. Two of the ranges
 * open WebActivity on an agreement page, and the third only changes how its text looks.
 */
package com.nordevex.aicamera.mui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.helper.ActivityStackManager;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.utils.SPUtils;

public class PactionActivity extends MyActivity {

    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.btn_refuse)
    TextView btnRefuse;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paction;
    }

    @Override
    protected void initView() {
        callService(getResources().getString(R.string.content1), tvData);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_agree, R.id.btn_refuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refuse:
                // Refusing finishes every tracked activity, not just this one.
                ActivityStackManager.getInstance().finishAllActivities();

                break;
            case R.id.btn_agree:
                // The preference is written before the screen changes.
                SPUtils.putBoolean("showDialog", false);
                startActivityFinish(LoginActivity.class);
                break;
        }
    }


    /**
     * The span offsets are hard-coded character positions in fromString. The string must be at
     * least 213 characters long, or setSpan throws IndexOutOfBoundsException. Changing content1
     * changes which characters become links.
     */
    private void callService(String fromString, TextView textView) {
        SpannableStringBuilder span = new SpannableStringBuilder(fromString);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PactionActivity.this, WebActivity.class);
                // The page URL is ServerUrl.HTTP_RESOURCE with a relative path appended.
                // WebActivity gets the url, a title and type 5 as extras.
                intent.putExtra("url", ServerUrl.HTTP_RESOURCE + "h5/user/UserAgreement.html");
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("type", 5);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去除连接下划线
                super.updateDrawState(ds);
                // The super call first applies the default link color and underline, and these two
                // calls then replace both.
                ds.setColor(getResources().getColor(R.color.colorAccent));
                ds.setUnderlineText(false);
            }
        }, 27, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PactionActivity.this, WebActivity.class);
                // Same setup as the first span, but this one points at the privacy page.
                intent.putExtra("url", ServerUrl.HTTP_RESOURCE + "h5/user/UserPrivacy.html");
                intent.putExtra("title", "隐私协议");
                intent.putExtra("type", 5);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去除连接下划线
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorAccent));
                ds.setUnderlineText(false);
            }
        }, 34, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This span's onClick is empty, so its range is only drawn bold and black, and tapping it
        // does nothing.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {


            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去除连接下划线
                super.updateDrawState(ds);
                ds.setFakeBoldText(true);
                ds.setColor(getResources().getColor(R.color.black));
                ds.setUnderlineText(false);
            }
        }, 190, 213, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without a transparent highlight, LinkMovementMethod paints the tapped span's background
        // in the default highlight color.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(span);
        // LinkMovementMethod passes touches to the ClickableSpans. Without it the links are drawn
        // but onClick never fires.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
