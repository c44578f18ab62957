/*
 * Shows a fixed strip of seven day cells, each a container with a week label and a day text,
 * inflated from a layout and bound once at construction. A caller passes a list of day entries to
 * setCalenderDate. For each of the first seven entries it writes the date into the matching cell
 * and picks the cell background from the entry's record flags. The record day gets a distinct
 * background and white text. Entries are matched to cells by list position only, so the list order
 * decides which cell shows which day.
 */
package com.nordevex.aicamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.yhsq.bean.YhsqInfoBean;

import java.util.List;

public class YhsqCalenderView extends LinearLayout {
    /**
     * Cell containers in display order, filled by initView; list index i drives ll_week(i+1).
     */
    private LinearLayout ll_week1, ll_week2, ll_week3, ll_week4, ll_week5, ll_week6, ll_week7;
    /**
     * Paired week-label and date texts for each cell; only the date texts get new content, while
     * the week labels keep the layout's text and only change colour.
     */
    private TextView tv_week1, tv_day1, tv_week2, tv_day2, tv_week3, tv_day3, tv_week4, tv_day4,tv_week5, tv_day5,tv_week6, tv_day6,tv_week7, tv_day7;
    /**
     * Holds the last list passed to setCalenderDate, stored even when the list is too short to
     * render.
     */
    private List<YhsqInfoBean.WeekDayListDTO> calenderBeanList;

    /**
     * Each constructor runs initView after super, so the cells are bound whether the view is built
     * in code or inflated from XML.
     */
    public YhsqCalenderView(Context context) {
        super(context);
        this.initView(context);
    }

    public YhsqCalenderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public YhsqCalenderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public YhsqCalenderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's views as children, which is what lets
        // the findViewById calls below find them; the layout must define all 21 ids, or the
        // matching fields stay null and setCalenderDate fails on them.
        View.inflate(context, R.layout.view_calendar, this);

        // Each cell's three views are looked up as a group; cell n uses ll_weekn, tv_weekn and
        // tv_dayn.
        ll_week1 = findViewById(R.id.ll_week1);
        tv_week1 = findViewById(R.id.tv_week1);
        tv_day1 = findViewById(R.id.tv_day1);

        ll_week2 = findViewById(R.id.ll_week2);
        tv_week2 = findViewById(R.id.tv_week2);
        tv_day2 = findViewById(R.id.tv_day2);

        ll_week3 = findViewById(R.id.ll_week3);
        tv_week3 = findViewById(R.id.tv_week3);
        tv_day3 = findViewById(R.id.tv_day3);

        ll_week4 = findViewById(R.id.ll_week4);
        tv_week4 = findViewById(R.id.tv_week4);
        tv_day4 = findViewById(R.id.tv_day4);

        ll_week5 = findViewById(R.id.ll_week5);
        tv_week5 = findViewById(R.id.tv_week5);
        tv_day5 = findViewById(R.id.tv_day5);

        ll_week6 = findViewById(R.id.ll_week6);
        tv_week6 = findViewById(R.id.tv_week6);
        tv_day6 = findViewById(R.id.tv_day6);

        ll_week7 = findViewById(R.id.ll_week7);
        tv_week7 = findViewById(R.id.tv_week7);
        tv_day7 = findViewById(R.id.tv_day7);
    }

    /**
     * Renders the list into the seven cells. The list must be non-null. With fewer than seven
     * entries nothing is drawn; with more than seven, entries from index 7 on fall through the
     * switch and are ignored.
     */
    public void setCalenderDate(List<YhsqInfoBean.WeekDayListDTO> calenderBeanList){
        this.calenderBeanList = calenderBeanList;
        if (calenderBeanList.size() >= 7){
            for (int i = 0; i < calenderBeanList.size(); i++) {
                switch (i){
                    case 0:
                        tv_day1.setText(calenderBeanList.get(i).getDate());
                        // The background is chosen in two steps: the record flag picks bg3 or bg2,
                        // then a record-day entry overwrites it with bg1. For example, hasRecord
                        // true and recordDay true ends on bg1 with white text, both false gives
                        // bg2, and hasRecord alone gives bg3.
                        if (calenderBeanList.get(i).isHasRecord()){
                            ll_week1.setBackground(getResources().getDrawable(R.mipmap.calender_bg3));
                        } else {
                            ll_week1.setBackground(getResources().getDrawable(R.mipmap.calender_bg2));
                        }

                        // Only white is ever applied to the texts here, so a cell not marked as
                        // the record day keeps whatever colour it already has, from the layout or
                        // an earlier call.
                        if (calenderBeanList.get(i).isRecordDay()){
                            ll_week1.setBackground(getResources().getDrawable(R.mipmap.calender_bg1));
                            tv_week1.setTextColor(getResources().getColor(R.color.white));
                            tv_day1.setTextColor(getResources().getColor(R.color.white));
                        }
                        break;
                    case 1:
                        // Cases 1 to 6 repeat the case 0 steps for the next cell, so a change to
                        // one cell's styling has to be copied to all seven.
                        tv_day2.setText(calenderBeanList.get(i).getDate());
                        if (calenderBeanList.get(i).isHasRecord()){
                            ll_week2.setBackground(getResources().getDrawable(R.mipmap.calender_bg3));
                        } else {
                            ll_week2.setBackground(getResources().getDrawable(R.mipmap.calender_bg2));
                        }

                        if (calenderBeanList.get(i).isRecordDay()){
                            ll_week2.setBackground(getResources().getDrawable(R.mipmap.calender_bg1));
                            tv_week2.setTextColor(getResources().getColor(R.color.white));
                            tv_day2.setTextColor(getResources().getColor(R.color.white));
                        }
                        break;
                    case 2:
                        tv_day3.setText(calenderBeanList.get(i).getDate());
                        if (calenderBeanList.get(i).isHasRecord()){
                            ll_week3.setBackground(getResources().getDrawable(R.mipmap.calender_bg3));
                        } else {
                            ll_week3.setBackground(getResources().getDrawable(R.mipmap.calender_bg2));
                        }

                        if (calenderBeanList.get(i).isRecordDay()){
                            ll_week3.setBackground(getResources().getDrawable(R.mipmap.calender_bg1));
                            tv_week3.setTextColor(getResources().getColor(R.color.white));
                            tv_day3.setTextColor(getResources().getColor(R.color.white));
                        }
                        break;
                    case 3:
                        tv_day4.setText(calenderBeanList.get(i).getDate());
                        if (calenderBeanList.get(i).isHasRecord()){
                            ll_week4.setBackground(getResources().getDrawable(R.mipmap.calender_bg3));
                        } else {
                            ll_week4.setBackground(getResources().getDrawable(R.mipmap.calender_bg2));
                        }

                        if (calenderBeanList.get(i).isRecordDay()){
                            ll_week4.setBackground(getResources().getDrawable(R.mipmap.calender_bg1));
                            tv_week4.setTextColor(getResources().getColor(R.color.white));
                            tv_day4.setTextColor(getResources().getColor(R.color.white));
                        }
                        break;
                    case 4:
                        tv_day5.setText(calenderBeanList.get(i).getDate());
                        if (calenderBeanList.get(i).isHasRecord()){
                            ll_week5.setBackground(getResources().getDrawable(R.mipmap.calender_bg3));
                        } else {
                            ll_week5.setBackground(getResources().getDrawable(R.mipmap.calender_bg2));
                        }

                        if (calenderBeanList.get(i).isRecordDay()){
                            ll_week5.setBackground(getResources().getDrawable(R.mipmap.calender_bg1));
                            tv_week5.setTextColor(getResources().getColor(R.color.white));
                            tv_day5.setTextColor(getResources().getColor(R.color.white));
                        }
                        break;
                    case 5:
                        tv_day6.setText(calenderBeanList.get(i).getDate());
                        if (calenderBeanList.get(i).isHasRecord()){
                            ll_week6.setBackground(getResources().getDrawable(R.mipmap.calender_bg3));
                        } else {
                            ll_week6.setBackground(getResources().getDrawable(R.mipmap.calender_bg2));
                        }

                        if (calenderBeanList.get(i).isRecordDay()){
                            ll_week6.setBackground(getResources().getDrawable(R.mipmap.calender_bg1));
                            tv_week6.setTextColor(getResources().getColor(R.color.white));
                            tv_day6.setTextColor(getResources().getColor(R.color.white));
                        }
                        break;
                    case 6:
                        // This is the last handled index; with exactly seven entries it is the
                        // final iteration.
                        tv_day7.setText(calenderBeanList.get(i).getDate());
                        if (calenderBeanList.get(i).isHasRecord()){
                            ll_week7.setBackground(getResources().getDrawable(R.mipmap.calender_bg3));
                        } else {
                            ll_week7.setBackground(getResources().getDrawable(R.mipmap.calender_bg2));
                        }

                        if (calenderBeanList.get(i).isRecordDay()){
                            ll_week7.setBackground(getResources().getDrawable(R.mipmap.calender_bg1));
                            tv_week7.setTextColor(getResources().getColor(R.color.white));
                            tv_day7.setTextColor(getResources().getColor(R.color.white));
                        }
                        break;
                }
            }
        }
    }

}
