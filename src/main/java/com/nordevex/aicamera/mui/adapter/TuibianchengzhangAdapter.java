/*
 * Lists a user's reports with test date, test time tagged by a night or day icon chosen from its
 * hour, score and an optional title.
 */
package com.nordevex.aicamera.mui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.GetUserReportListBean;

public class TuibianchengzhangAdapter extends BaseQuickAdapter<GetUserReportListBean.RecordsDTO, BaseViewHolder> {

    private final Context context;

    public TuibianchengzhangAdapter(Context context) {
        super(R.layout.item_tuibianchengzhang);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, GetUserReportListBean.RecordsDTO s) {
        baseViewHolder.setText(R.id.item_ri, s.getTestDate());
        baseViewHolder.setText(R.id.item_time,s.getTestTime());
        TextView item_time = baseViewHolder.getView(R.id.item_time);
        // Hour is the text before the first colon: "19:30" gives 19 and picks wanshang, "07:05"
        // gives 7 and picks baitian; a value outside 0–23 also gets baitian, and a non-numeric
        // part makes parseInt throw NumberFormatException.
        int hour = Integer.parseInt(s.getTestTime().split(":")[0]); // 仅提取小时部分

        // 判断是否在晚上时间区间 (00:00 - 05:59 或 18:00 - 23:59)
        if ((hour >= 0 && hour < 6) || (hour >= 18 && hour < 24)) {
            item_time.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.wanshang), null, null, null);

        } else {
            item_time.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.baitian), null, null, null);
        }

        // Concatenation turns the score into a String for setText.
        baseViewHolder.setText(R.id.item_score, ""+s.getScore());
        TextView tv_title = baseViewHolder.getView(R.id.tv_title);
        // A null or empty title hides the view; otherwise it is shown with a fixed suffix
        // appended. Both branches set visibility so recycled rows drop old state.
        if (TextUtils.isEmpty(s.getTitle())){
            tv_title.setVisibility(View.GONE);
        }else{
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(s.getTitle()+"年");
        }
    }
}
