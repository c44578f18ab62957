package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview) TimePickerView: wheels for year, month,
 * day, hour, minute and second (those off in setType are hidden but keep the start date's value),
 * kept inside the range date; returnData hands the date to the OnTimeSelectListener.
 */
public class TimePickerView extends BasePickerView {

    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar start, end;

    public TimePickerView(Context context, PickerOptions options) {
        super(context, options, "timepicker");
        start = options.startDate != null ? options.startDate : calendar(1900, 1, 1, 0, 0, 0);
        end = options.endDate != null ? options.endDate : calendar(2100, 12, 31, 23, 59, 59);
        Calendar date = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        if (date.before(start)) date.setTimeInMillis(start.getTimeInMillis());
        if (date.after(end)) date.setTimeInMillis(end.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            pickers[i] = addWheel();
            pickers[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateRanges();
                }
            });
        }
        setRange(pickers[0], start.get(Calendar.YEAR), end.get(Calendar.YEAR), options.labels[0]);
        setRange(pickers[3], 0, 23, options.labels[3]);
        setRange(pickers[4], 0, 59, options.labels[4]);
        setRange(pickers[5], 0, 59, options.labels[5]);
        pickers[0].setValue(date.get(Calendar.YEAR));
        pickers[3].setValue(date.get(Calendar.HOUR_OF_DAY));
        pickers[4].setValue(date.get(Calendar.MINUTE));
        pickers[5].setValue(date.get(Calendar.SECOND));
        updateRanges();
        pickers[1].setValue(date.get(Calendar.MONTH) + 1);
        updateRanges();
        pickers[2].setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    /** Months of the picked year and days of the picked month, cut to the range date. */
    private void updateRanges() {
        int year = pickers[0].getValue();
        int month = Math.max(pickers[1].getValue(), 1);
        int minMonth = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        setRange(pickers[1], minMonth, maxMonth, options.labels[1]);
        pickers[1].setValue(Math.min(Math.max(month, minMonth), maxMonth));
        month = pickers[1].getValue();
        int day = Math.max(pickers[2].getValue(), 1);
        Calendar first = calendar(year, month, 1, 0, 0, 0);
        boolean startMonth = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1;
        boolean endMonth = year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1;
        int minDay = startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = endMonth ? end.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(pickers[2], minDay, maxDay, options.labels[2]);
        pickers[2].setValue(Math.min(Math.max(day, minDay), maxDay));
        for (NumberPicker picker : pickers) picker.setWrapSelectorWheel(options.cyclic);
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener == null) return;
        updateRanges();
        Calendar picked = calendar(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue(),
                pickers[3].getValue(), pickers[4].getValue(), pickers[5].getValue());
        options.timeSelectListener.onTimeSelect(picked.getTime(), clickView);
    }

    /** month counts from 1. */
    private static Calendar calendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar;
    }
}
