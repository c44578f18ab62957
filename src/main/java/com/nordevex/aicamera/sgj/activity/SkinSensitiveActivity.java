/*
 * Shows saved skincare advice. On each resume it reloads the advice bean from SPUtils, fills two
 * monthly counts, and writes the advice text with every listed colour word painted in the accent
 * colour. One button closes the screen; the other opens MoistureSurveyActivity when
 * PreventUtils.isClickAllowed permits.
 */
package com.nordevex.aicamera.sgj.activity;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.sgj.bean.SkincareAdviceBean;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.StringFormat;

import java.util.List;

public class SkinSensitiveActivity extends MyActivity {

    @BindView(R.id.tv_skin_info)
    TextView tvSkinInfo;
    @BindView(R.id.tv_rf_count)
    TextView tvRfCount;
    @BindView(R.id.tv_oems_count)
    TextView tvOemsCount;

    private SkincareAdviceBean skincareAdviceBean;

    @Override
    protected void onResume() {
        super.onResume();
        // The advice is reloaded on every resume, not in initData, so coming back from the survey
        // shows whatever was saved last.
        skincareAdviceBean = SPUtils.getSkincareAdvice();
        setSkinInfo();
    }

    //设置护肤建议
    private void setSkinInfo() {
        // Concatenating with "" hands setText a string, so a numeric count is never read as a
        // resource id.
        tvRfCount.setText(""+skincareAdviceBean.getMonthDanwenNum());
        tvOemsCount.setText(""+skincareAdviceBean.getMonthJinzhiNum());
        // The eight-space indent is part of the text that is searched for keywords, so the indexes
        // found line up with the displayed string.
        setSummarizeFormart(tvSkinInfo, "        " + skincareAdviceBean.getText(), skincareAdviceBean.getColorWords(), getResources().getColor(R.color.colorAccent));
    }

    private void setSummarizeFormart(TextView textView, String text, List<String> colorwords, int color) {
        if(text.length()>0){
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
            for (int i = 0; i < colorwords.size(); i++) {
                String keyword = colorwords.get(i);
                List<Integer> allIndex = StringFormat.findAllIndex(text, 0, keyword);
                for (int j = 0; j < allIndex.size(); j++) {
                    int startIndex = allIndex.get(j);
                    // Each match at start s colours [s, s + keyword length); for example, "dry"
                    // found at 8 colours indexes 8 to 10. Repeated or overlapping keywords just
                    // add more spans.
                    int endIndex = allIndex.get(j) + keyword.length();
                    spanBuilder.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // A transparent highlight keeps taps from drawing a highlight box over the text.
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setText(spanBuilder);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_skin_sensitive;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
    @OnClick({R.id.tv_skin, R.id.tv_sensitive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skin:
                finish();
                break;
            case R.id.tv_sensitive:
                // Throttles repeated taps so the survey is not opened twice.
                if (PreventUtils.isClickAllowed()) {
                    ActivityUtils.startActivity(MoistureSurveyActivity.class);
                }
                break;
        }
    }
}
