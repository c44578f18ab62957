/*
 * Shows this month's skincare plan counts for the RF and OEMS modes. Each mode gets a progress bar
 * and a "done/total" label. The counts come from the stored SkincareAdviceBean, read through
 * SPUtils on every onResume, so the screen refreshes each time the fragment becomes visible again.
 * The lazy-fragment hooks initView and initData do nothing here.
 */
package com.nordevex.aicamera.sgj.fragment;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyLazyFragment;
import com.nordevex.aicamera.mui.activity.CopyActivity;
import com.nordevex.aicamera.sgj.bean.SkincareAdviceBean;
import com.nordevex.aicamera.utils.SPUtils;

public class SpyMonthPlanFragment extends MyLazyFragment<CopyActivity> {

    public static SpyMonthPlanFragment newInstance() {
        return new SpyMonthPlanFragment();
    }

    @BindView(R.id.tv_rf_complete_num)
    TextView tvRfCompleteNum;
    @BindView(R.id.tv_rf_num)
    TextView tvRfNum;
    @BindView(R.id.tv_oems_complete_num)
    TextView tvOemsCompleteNum;
    @BindView(R.id.tv_oems_num)
    TextView tvOemsNum;
    @BindView(R.id.ps_rf)
    ProgressBar psRf;
    @BindView(R.id.ps_oems)
    ProgressBar psOems;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_spy_month_plan;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    private SkincareAdviceBean skincareAdviceBean;

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume rather than in initData so that advice saved elsewhere appears on
        // return; when no advice is stored the views keep whatever they last showed.
        skincareAdviceBean = SPUtils.getSkincareAdvice();
        if (skincareAdviceBean == null) {
            return;
        }
        // A plan count of zero would leave the bar with a maximum of 0, so the bar is set to 1 of
        // 1 and drawn full instead; with 8 planned and 3 done it shows 3 of 8.
        if (skincareAdviceBean.getMonthDanwenNum() == 0) {
            psRf.setMax(1);
            psRf.setProgress(1);
        } else {
            psRf.setMax(skincareAdviceBean.getMonthDanwenNum());
            psRf.setProgress(skincareAdviceBean.getMonthCompleteDanwenNum());
        }
        // Same zero guard as above, applied to the OEMS bar.
        if (skincareAdviceBean.getMonthJinzhiNum() == 0) {
            psOems.setMax(1);
            psOems.setProgress(1);
        } else {
            psOems.setMax(skincareAdviceBean.getMonthJinzhiNum());
            psOems.setProgress(skincareAdviceBean.getMonthCompleteJinzhiNum());
        }
        // The labels read like "3" and "/8次" and always print the raw counts, even when the bar
        // used the 1-of-1 substitute for a zero plan.
        tvRfCompleteNum.setText(skincareAdviceBean.getMonthCompleteDanwenNum() + "");
        tvRfNum.setText("/" + skincareAdviceBean.getMonthDanwenNum() + "次");
        tvOemsCompleteNum.setText(skincareAdviceBean.getMonthCompleteJinzhiNum() + "");
        tvOemsNum.setText("/" + skincareAdviceBean.getMonthJinzhiNum() + "次");
    }
}
