/*
 * Shows one care report, found by the record number passed in the launching intent. initData reads
 * that number, creates the presenter with this activity as its view and posts a request to the
 * queryBySySkincareRecordNo URL tagged with flag 1044. setPublicInterfaceData answers that flag
 * with the record number as "recordNo". onPublicInterfaceSuccess parses the response into
 * yhsqInfoBean and calls setRecortInfo. setRecortInfo fills the week calendar, writes the total
 * time, and fills four text and radio-button pairs, one for each mode.
 */
package com.nordevex.aicamera.yhsq.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.utils.TimeUtils;
import com.nordevex.aicamera.widget.ColorfulText;
import com.nordevex.aicamera.widget.YhsqCalenderView;
import com.nordevex.aicamera.yhsq.bean.YhsqInfoBean;
import com.nordevex.aicamera.yhsq.bean.YhsqReportInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YhsqNursingReportActivity extends MyActivity implements PublicInterfaceView {

    /**
     * Title bar whose left button closes the screen. Its title and right clicks do nothing.
     */
    @BindView(R.id.title)
    @SuppressLint("NonConstantResourceId")
    TitleBar title;

    @BindView(R.id.calender_view)
    @SuppressLint("NonConstantResourceId")
    YhsqCalenderView yhsqCalenderView;
    /**
     * Shows the total care time, taken from skincareSeconds.
     */
    @BindView(R.id.tv_zj)
    @SuppressLint("NonConstantResourceId")
    ColorfulText tvZj;

    /**
     * tvMs1 to tvMs4 pair by index with rbMs1 to rbMs4. Pair n shows mode n from setRecortInfo, so
     * changing the order of the seconds fields there changes which row shows what.
     */
    @BindView(R.id.tv_ms1)
    @SuppressLint("NonConstantResourceId")
    ColorfulText tvMs1;
    @BindView(R.id.tv_ms2)
    @SuppressLint("NonConstantResourceId")
    ColorfulText tvMs2;
    @BindView(R.id.tv_ms3)
    @SuppressLint("NonConstantResourceId")
    ColorfulText tvMs3;
    @BindView(R.id.tv_ms4)
    @SuppressLint("NonConstantResourceId")
    ColorfulText tvMs4;
    /**
     * Checked only when that mode's seconds in the response are above zero. Set again on every
     * successful response.
     */
    @BindView(R.id.rb_ms1)
    @SuppressLint("NonConstantResourceId")
    RadioButton rbMs1;
    @BindView(R.id.rb_ms2)
    @SuppressLint("NonConstantResourceId")
    RadioButton rbMs2;
    @BindView(R.id.rb_ms3)
    @SuppressLint("NonConstantResourceId")
    RadioButton rbMs3;
    @BindView(R.id.rb_ms4)
    @SuppressLint("NonConstantResourceId")
    RadioButton rbMs4;

    //报告编号
    private String skincareRecordNo;
    /**
     * Created in initData, so the request can only be sent after initData has run.
     */
    private PublicInterfaceePresenetr presenetr;

    /**
     * Null until a response with flag 1044 arrives, and setRecortInfo reads it without a check. It
     * must only be called after this field is assigned.
     */
    private YhsqInfoBean yhsqInfoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yhsq_nursing_report;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // If the extra is missing, this is null and null is sent as the "recordNo" value.
        skincareRecordNo = getIntent().getStringExtra("skincareRecordNo");
        presenetr = new PublicInterfaceePresenetr(this, this);
        // Flag 1044 ties this request to the matching cases in setPublicInterfaceData and
        // onPublicInterfaceSuccess. Changing it in one place means changing it in all three.
        presenetr.getPostRequest(this, ServerUrl.queryBySySkincareRecordNo, 1044);
    }

    @Override
    protected void initListener() {
        super.initListener();
        title.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    /**
     * Turns yhsqInfoBean into screen text. Text is appended to the ColorfulText views, not
     * replaced, so calling this twice on the same views would show the values twice.
     */
    private void setRecortInfo() {
        List<YhsqInfoBean.WeekDayListDTO> list = yhsqInfoBean.getWeekDayList();
        // If the week-day list is null or empty, the calendar is left as it was.
        if (list != null && list.size() > 0) {
            yhsqCalenderView.setCalenderDate(list);
        }
        // Builds one entry per mode, with ids 1 to 4 mapped to dc, dm, ems and oems seconds. The
        // boolean is true only for a positive count. Example: if dmSeconds is 0, entry 2 is not
        // nursing, so tvMs2 shows dashes and rbMs2 is unchecked.
        List<YhsqReportInfo> reportInfoList = new ArrayList<>();
        reportInfoList.add(new YhsqReportInfo(1, yhsqInfoBean.getDcSeconds() > 0, TimeUtils.formatDateMM(yhsqInfoBean.getDcSeconds()), TimeUtils.formatDateSS(yhsqInfoBean.getDcSeconds())));
        reportInfoList.add(new YhsqReportInfo(2, yhsqInfoBean.getDmSeconds() > 0, TimeUtils.formatDateMM(yhsqInfoBean.getDmSeconds()), TimeUtils.formatDateSS(yhsqInfoBean.getDmSeconds())));
        reportInfoList.add(new YhsqReportInfo(3, yhsqInfoBean.getEmsSeconds() > 0, TimeUtils.formatDateMM(yhsqInfoBean.getEmsSeconds()), TimeUtils.formatDateSS(yhsqInfoBean.getEmsSeconds())));
        reportInfoList.add(new YhsqReportInfo(4, yhsqInfoBean.getOemsSeconds() > 0, TimeUtils.formatDateMM(yhsqInfoBean.getOemsSeconds()), TimeUtils.formatDateSS(yhsqInfoBean.getOemsSeconds())));
        // Shows the total in four pieces: the minutes part with size argument 24, the "分钟" label
        // with 12, the seconds part with 24, then the "秒" label with 12.
        tvZj.appendText(TimeUtils.formatDateMM(yhsqInfoBean.getSkincareSeconds()), getColor(R.color.textColor66), 24, true).appendText("分钟", getColor(R.color.textColor66), 12).appendText(TimeUtils.formatDateSS(yhsqInfoBean.getSkincareSeconds()), getColor(R.color.textColor66), 24, true).appendText("秒", getColor(R.color.textColor66), 12);
        for (YhsqReportInfo info : reportInfoList) {
            // The mode id picks the pair of views. The list only holds ids 1 to 4, so every entry
            // lands in a case.
            switch (info.getMs()) {
                case 1:
                    if (info.isNursing()) {
                        tvMs1.appendText(info.getMm(), getColor(R.color.textColor66), 24, true).appendText("分钟", getColor(R.color.textColor66), 12).appendText(info.getSs(), getColor(R.color.textColor66), 24, true).appendText("秒", getColor(R.color.textColor66), 12);
                        rbMs1.setChecked(true);
                    } else {
                        // For a mode that was not used, shows a dash placeholder with three spaces
                        // on each side in place of a time.
                        tvMs1.appendSpace(3).appendText("— —", getColor(R.color.textColor66), 24).appendSpace(3);
                        rbMs1.setChecked(false);
                    }
                    break;
                case 2:
                    if (info.isNursing()) {
                        tvMs2.appendText(info.getMm(), getColor(R.color.textColor66), 24, true).appendText("分钟", getColor(R.color.textColor66), 12).appendText(info.getSs(), getColor(R.color.textColor66), 24, true).appendText("秒", getColor(R.color.textColor66), 12);
                        rbMs2.setChecked(true);
                    } else {
                        tvMs2.appendSpace(3).appendText("— —", getColor(R.color.textColor66), 24).appendSpace(3);
                        rbMs2.setChecked(false);
                    }
                    break;
                case 3:
                    if (info.isNursing()) {
                        tvMs3.appendText(info.getMm(), getColor(R.color.textColor66), 24, true).appendText("分钟", getColor(R.color.textColor66), 12).appendText(info.getSs(), getColor(R.color.textColor66), 24, true).appendText("秒", getColor(R.color.textColor66), 12);
                        rbMs3.setChecked(true);
                    } else {
                        tvMs3.appendSpace(3).appendText("— —", getColor(R.color.textColor66), 24).appendSpace(3);
                        rbMs3.setChecked(false);
                    }
                    break;
                case 4:
                    if (info.isNursing()) {
                        tvMs4.appendText(info.getMm(), getColor(R.color.textColor66), 24, true).appendText("分钟", getColor(R.color.textColor66), 12).appendText(info.getSs(), getColor(R.color.textColor66), 24, true).appendText("秒", getColor(R.color.textColor66), 12);
                        rbMs4.setChecked(true);
                    } else {
                        tvMs4.appendSpace(3).appendText("— —", getColor(R.color.textColor66), 24).appendSpace(3);
                        rbMs4.setChecked(false);
                    }
                    break;
            }
        }
    }

    /**
     * Gives the request parameters for each flag. Any flag other than 1044 gets null.
     */
    @Override
    public Map<String, Object> setPublicInterfaceData(int flag) {
        Map<String, Object> map = new HashMap<>();
        switch (flag) {
            case 1044:
                map.put("recordNo", skincareRecordNo);
                return map;
        }
        return null;
    }

    @Override
    public void onPublicInterfaceSuccess(String data, int status, int flag) {
        switch (flag) {
            case 1044:
                // The response body is parsed straight into the bean. The status argument is not
                // checked.
                yhsqInfoBean = GsonUtils.getPerson(data, YhsqInfoBean.class);
                setRecortInfo();
                break;
        }
    }

    /**
     * Errors are ignored, so on failure the report views stay empty.
     */
    @Override
    public void onPublicInterfaceError(String error, int flag) {

    }
}
