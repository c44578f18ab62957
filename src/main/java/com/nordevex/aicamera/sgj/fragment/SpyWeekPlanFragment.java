/*
 * Shows today's skincare task: a mode title, a suggested gear and intensity, and a 0-of-1 or
 * 1-of-1 completion marker. When no template is set it shows a no-task message instead. The data
 * is the SkincareAdviceBean stored via SPUtils and re-read on every onResume. initView and
 * initData are empty, so nothing from the advice is drawn before the first resume.
 */
package com.nordevex.aicamera.sgj.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyLazyFragment;
import com.nordevex.aicamera.mui.activity.CopyActivity;
import com.nordevex.aicamera.sgj.bean.SkincareAdviceBean;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.StringFormat;

public class SpyWeekPlanFragment extends MyLazyFragment<CopyActivity> {

    public static SpyWeekPlanFragment newInstance() {
        return new SpyWeekPlanFragment();
    }

    @BindView(R.id.tv_plan_progress)
    LinearLayout tvPlanProgress;
    @BindView(R.id.img_plan)
    ImageView imgPlan;
    @BindView(R.id.tv_plan_title)
    TextView tvPlanTitle;
    @BindView(R.id.tv_plan_content)
    TextView tvPlanContent;

    @BindView(R.id.tv_complete_num)
    TextView tv_complete_num;
    @BindView(R.id.tv_num)
    TextView tv_num;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_spy_week_plan;
    }

    @Override
    protected void initView() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {

    }

    private SkincareAdviceBean skincareAdviceBean;

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        skincareAdviceBean = SPUtils.getSkincareAdvice();
        if (skincareAdviceBean == null) {
            return;
        }
        // A null or empty template means there is no task today and selects the else branch.
        if (skincareAdviceBean.getTodaySkincareTemplate() != null && !TextUtils.isEmpty(skincareAdviceBean.getTodaySkincareTemplate())) {
            imgPlan.setImageResource(R.mipmap.icon_plan);
            // Only these two template values set the title; any other non-empty value leaves the
            // title text from before.
            if ("DANWEN".equals(skincareAdviceBean.getTodaySkincareTemplate())) {
                tvPlanTitle.setText("淡纹抗衰模式（RF）");
            } else if ("JINZHI".equals(skincareAdviceBean.getTodaySkincareTemplate())) {
                tvPlanTitle.setText("紧致嫩肤模式（OEMS）");
            }
            // StringFormat turns the gear and intensity codes into display text, and both are
            // joined after a fixed prefix.
            tvPlanContent.setText("建议使用" + StringFormat.getGearText(skincareAdviceBean.getTodaySkincareGear()) + "，" + StringFormat.getIntensityText(skincareAdviceBean.getIntensity()));
            tvPlanProgress.setVisibility(View.VISIBLE);
            // There is a single daily task, so the counter is either 1 or 0 over a fixed total of
            // 1.
            if (skincareAdviceBean.isTodayPlanIsComplete()) {//已完成
                tv_complete_num.setText("1");
                tv_num.setText("/1)");
            } else {
                tv_complete_num.setText("0");
                tv_num.setText("/1)");
            }
        } else {
            imgPlan.setImageResource(R.mipmap.icon_plan_other);
            tvPlanTitle.setText("今日无护理任务");
            tvPlanContent.setText("可根据自己的需求选择模式及档位");
            // INVISIBLE rather than GONE keeps the progress row's space, so the layout does not
            // shift between the two states.
            tvPlanProgress.setVisibility(View.INVISIBLE);
        }

    }
}
