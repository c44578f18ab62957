package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Stand-in for com.hjq.widget.view.SwitchButton (hjq widget library): an on/off switch. A click toggles it before the
 * click listener runs; isChecked/setChecked/setOnCheckedChangeListener come from CompoundButton.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
