package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview) OptionsPickerView: one wheel over the items
 * given to setPicker (shown by toString), starting at setSelectOptions; returnData hands the picked
 * index to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker picker;

    public OptionsPickerView(Context context, PickerOptions options) {
        super(context, options, "optionspicker");
        picker = addWheel();
    }

    public void setPicker(List<T> items) {
        String[] shown = new String[Math.max(items.size(), 1)];
        shown[0] = "";
        for (int i = 0; i < items.size(); i++) shown[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(shown.length - 1);
        picker.setDisplayedValues(shown);
        picker.setValue(Math.min(Math.max(options.option1, 0), shown.length - 1));
        picker.setWrapSelectorWheel(options.cyclic);
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) options.optionsSelectListener.onOptionsSelect(picker.getValue(), 0, 0, clickView);
    }
}
