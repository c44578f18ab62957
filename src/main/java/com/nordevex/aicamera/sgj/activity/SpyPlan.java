/*
 * Shows the user's current skincare plan and prepares a Bluetooth command for it. Each onResume
 * reloads the saved advice through SPUtils. It then shows one of two panels: a no-plan panel whose
 * advice text has colored keywords, or a plan panel with this week's two completion counters and
 * progress rings. When today's plan has a template and is not yet complete, a hex command is built
 * from today's template and gear, a CRC is appended, and the result is saved with
 * SPUtils.putPlanBleOrder; otherwise an empty string is saved. Both confirm buttons start the
 * Bluetooth flow, and a tab bar swaps between two plan fragments in the same container.
 */
package com.nordevex.aicamera.sgj.activity;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.sgj.bean.SkincareAdviceBean;
import com.nordevex.aicamera.sgj.fragment.SpyMonthPlanFragment;
import com.nordevex.aicamera.sgj.fragment.SpyWeekPlanFragment;
import com.nordevex.aicamera.utils.GoSgjUtil;
import com.nordevex.aicamera.utils.HexConvertUtils;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.StringFormat;
import com.nordevex.aicamera.utils.TabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 护肤方案
 */
public class SpyPlan extends MyActivity {

    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.tv_rf)
    TextView tvRf;
    @BindView(R.id.img_rf_progress)
    ImageView imgRfProgress;
    @BindView(R.id.tv_oems)
    TextView tvOems;
    @BindView(R.id.img_oems_progress)
    ImageView imgOemsProgress;
    @BindView(R.id.tv_rf_complete_num)
    TextView tvRfCompleteNum;
    @BindView(R.id.tv_rf_num)
    TextView tvRfNum;
    @BindView(R.id.tv_oems_complete_num)
    TextView tvOemsCompleteNum;
    @BindView(R.id.tv_oems_num)
    TextView tvOemsNum;
    @BindView(R.id.tv_confirm_text)
    TextView tvConfirmText;
    @BindView(R.id.ll_no_plan)
    LinearLayout llNoPlan;
    @BindView(R.id.ll_have_plan)
    LinearLayout llHavePlan;
    @BindView(R.id.tv_skin_info)
    TextView tvSkinInfo;

    /**
     * Tab labels. Index 0 pairs with the week fragment and index 1 with the month fragment added
     * in initPage, so the order of both lists must match.
     */
    private final String[] titles = {"今日任务", "本月任务量"};
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Selected tab index. The tab listener writes it and setPlanInfo reapplies it on every resume;
     * it starts at 0, so the first tab shows first.
     */
    private int tabPostion = 0;
    private PublicInterfaceePresenetr presenetr;
    /**
     * Latest advice, read in setPlanInfo; the panel and command helpers use it, so they run only
     * after that read found a non-null bean.
     */
    private SkincareAdviceBean skincareAdviceBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spy_plan;
    }

    @Override
    protected void initData() {
        //tab 布局
        initPage();
    }

    /**
     * Reloading here rather than in initData means changes saved while another screen was open
     * show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //设置当前最新的护肤方案信息
        setPlanInfo();
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.tv_confirm, R.id.tv_confirm_other})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
            case R.id.tv_confirm_other:
                // Both buttons share this branch; the PreventUtils check drops clicks it does not
                // allow, so repeated taps do not start the Bluetooth flow again.
                if (PreventUtils.isClickAllowed()) {
                    //蓝牙连接
                    new GoSgjUtil(this).startBluetooth(false);
                }
                break;
        }
    }

    private void initPage() {
        // The order of adds fixes which fragment each tab index shows.
        fragments.add(SpyWeekPlanFragment.newInstance());
        fragments.add(SpyMonthPlanFragment.newInstance());
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i]));
        }
        // Only the fragment at tabPostion is put into home_ll at start; the other one is attached
        // only when its tab is selected.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.home_ll, fragments.get(tabPostion));
        fragmentTransaction.commit();
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setIconGravity(3);
        mTabLayout.setCurrentTab(tabPostion);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Remember the choice so setPlanInfo can restore it after the screen resumes.
                tabPostion = position;
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.home_ll, fragments.get(position));
                fragmentTransaction.commit();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * 设置当前最新的护肤方案信息
     */
    private void setPlanInfo() {
        // Read fresh on each call. When nothing is saved, the method returns after restoring the
        // tab and leaves both panels as the layout sets them.
        skincareAdviceBean = SPUtils.getSkincareAdvice();
        //恢复当前选中的tab
        mTabLayout.setCurrentTab(tabPostion);
        if (skincareAdviceBean == null) return;
        if (skincareAdviceBean.isHasSolution()) { //拥有护肤方案
            otherSensitive();
        } else {
            extremeSensitive();
        }
    }

    /**
     * 无护肤方案
     */
    private void extremeSensitive() {
        llHavePlan.setVisibility(View.GONE);
        llNoPlan.setVisibility(View.VISIBLE);
        // The eight leading spaces indent the first line. The color words are searched in this
        // padded text, so the span offsets match what is displayed.
        setSummarizeFormart(tvSkinInfo, "        " + skincareAdviceBean.getText(), skincareAdviceBean.getColorWords(), getResources().getColor(R.color.colorFF4E4E));
    }

    /**
     * 有护肤方案
     */
    private void otherSensitive() {
        llHavePlan.setVisibility(View.VISIBLE);
        llNoPlan.setVisibility(View.GONE);
        // TextUtils.isEmpty already treats null as empty, so this branch runs only for a non-empty
        // template. With no template, or with today's plan complete, the button reads 去护理 and the
        // saved command is cleared.
        if (skincareAdviceBean.getTodaySkincareTemplate() != null && !TextUtils.isEmpty(skincareAdviceBean.getTodaySkincareTemplate())) {
            if (skincareAdviceBean.isTodayPlanIsComplete()) {
                tvConfirmText.setText("去护理");
                setPlanBleOrder(true);
            } else {
                tvConfirmText.setText("去完成");
                setPlanBleOrder(false);
            }
        } else {
            tvConfirmText.setText("去护理");
            setPlanBleOrder(true);
        }
        // With no sessions planned this week the ring shows full and white; this also keeps the
        // division below from dividing by zero.
        if (skincareAdviceBean.getWeekDanwenNum() == 0) {
            tvRf.setTextColor(getColor(R.color.white));
            imgRfProgress.setImageResource(R.mipmap.circle_progress100);
        } else {
            // The cast makes this a float division: 3 of 4 gives 0.75 and the half ring, whereas
            // integer division would give 0 and the empty ring. Zero done shows the empty ring in
            // the accent color, and done at or above planned shows the full ring.
            float rfScale = (float) skincareAdviceBean.getWeekCompleteDanwenNum() / skincareAdviceBean.getWeekDanwenNum();
            if (rfScale <= 0) {
                tvRf.setTextColor(getColor(R.color.colorAccent));
                imgRfProgress.setImageResource(R.mipmap.circle_progress0);
            } else if (rfScale >= 1) {
                tvRf.setTextColor(getColor(R.color.white));
                imgRfProgress.setImageResource(R.mipmap.circle_progress100);
            } else {
                tvRf.setTextColor(getColor(R.color.white));
                imgRfProgress.setImageResource(R.mipmap.circle_progress50);
            }
        }

        if (skincareAdviceBean.getWeekJinzhiNum() == 0) {
            tvOems.setTextColor(getColor(R.color.white));
            imgOemsProgress.setImageResource(R.mipmap.circle_progress100);
        } else {
            // Same rule as the first counter: 0 of 2 gives the empty ring in the accent color, 2
            // of 2 the full ring, and 1 of 2 (0.5) the half ring.
            float oemsScale = (float) skincareAdviceBean.getWeekCompleteJinzhiNum() / skincareAdviceBean.getWeekJinzhiNum();
            if (oemsScale <= 0) {
                tvOems.setTextColor(getColor(R.color.colorAccent));
                imgOemsProgress.setImageResource(R.mipmap.circle_progress0);
            } else if (oemsScale >= 1) {
                tvOems.setTextColor(getColor(R.color.white));
                imgOemsProgress.setImageResource(R.mipmap.circle_progress100);
            } else {
                tvOems.setTextColor(getColor(R.color.white));
                imgOemsProgress.setImageResource(R.mipmap.circle_progress50);
            }
        }

        // The counters read as done over planned, e.g. "3" and "/4次".
        tvRfCompleteNum.setText(skincareAdviceBean.getWeekCompleteDanwenNum() + "");
        tvRfNum.setText("/" + skincareAdviceBean.getWeekDanwenNum() + "次");
        tvOemsCompleteNum.setText(skincareAdviceBean.getWeekCompleteJinzhiNum() + "");
        tvOemsNum.setText("/" + skincareAdviceBean.getWeekJinzhiNum() + "次");
    }

    /**
     * 保存蓝牙发送指令
     *
     * @param isSetNull 是否清空指令
     */
    private void setPlanBleOrder(boolean isSetNull) {
        // An empty string records that no command is pending for today; otherwise the command
        // built from today's template and gear is stored.
        if (isSetNull) {
            SPUtils.putPlanBleOrder("");
        } else {
            SPUtils.putPlanBleOrder(getBleSendText());
        }
    }

    /**
     * 蓝牙发送数据
     *
     * @return FE 01 01 模式 档位(当前的护肤档位) 01 00 00 00 00 CRC
     */
    private String getBleSendText() {
        // The first code follows the template: DANWEN and any unrecognized template give 01, and
        // JINZHI gives 02.
        String ser = "01";
        if ("DANWEN".equals(skincareAdviceBean.getTodaySkincareTemplate())) {
            ser = "01";
        } else if ("JINZHI".equals(skincareAdviceBean.getTodaySkincareTemplate())) {
            ser = "02";
        }
        // The initial 02 is always overwritten below: 1st and 1st+ give 01, 2nd and 2nd+ give 02,
        // 3rd gives 03, and any other or missing gear falls back to 01.
        String t = "02";
        if ("1st".equals(skincareAdviceBean.getTodaySkincareGear()) || "1st+".equals(skincareAdviceBean.getTodaySkincareGear())) {
            t = "01";
        } else if ("2nd".equals(skincareAdviceBean.getTodaySkincareGear()) || "2nd+".equals(skincareAdviceBean.getTodaySkincareGear())) {
            t = "02";
        } else if ("3rd".equals(skincareAdviceBean.getTodaySkincareGear())) {
            t = "03";
        } else {
            t = "01";
        }

        // For JINZHI at gear 3rd the pieces are FE 01 01, then 02, then 03, then 01 00 00 00 00.
        // The CRC is computed over the bytes parsed from this whole string and appended to it.
        String sendText = "FE 01 01" + ser + t + "01 00 00 00 00";
        //拼接检查校验码
        return sendText + HexConvertUtils.getCRC(HexConvertUtils.Hex16StringToHex16Byte(sendText));
    }

    private void setSummarizeFormart(TextView tvInfo, String text, List<String> strings, int color) {
        // Empty text leaves the view unchanged.
        if (text.length() > 0) {
            SpannableStringBuilder formartText = new SpannableStringBuilder(text);
            for (int i = 0; i < strings.size(); i++) {//循环着色颜色关键字符
                String item = strings.get(i);
                // Every occurrence of each keyword is colored, not just the first; when keywords
                // overlap, spans stack on the same characters.
                List<Integer> indexList = StringFormat.findAllIndex(text, 0, item);
                for (int j = 0; j < indexList.size(); j++) {
                    int startIndex = indexList.get(j);
                    int endIndex = indexList.get(j) + item.length();
                    formartText.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // A highlight color of 0 is transparent, so tapped text is not tinted while
            // LinkMovementMethod handles touches.
            tvInfo.setHighlightColor(0);
            tvInfo.setText(formartText);
            tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
