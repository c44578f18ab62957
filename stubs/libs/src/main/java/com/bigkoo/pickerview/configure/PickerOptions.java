package com.bigkoo.pickerview.configure;

import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Stand-in for Android-PickerView (com.bigkoo.pickerview) PickerOptions: what the builders collect. */
public class PickerOptions {
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date, startDate, endDate;
    public String[] labels = {"", "", "", "", "", ""};
    public boolean cyclic, outSideCancelable = true, isDialog;
    public int option1;
    public String textSubmit = "确定", textCancel = "取消", textTitle = "";
    public int colorSubmit = 0xFF057DFF, colorCancel = 0xFF057DFF, colorTitle = Color.BLACK;
    public int textSizeTitle = 18, textSizeContent = 18;
}
