package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview) BasePickerView: a Dialog (at the bottom, or
 * centred when isDialog) holding either the built-in bar (cancel, title, submit) or the caller's
 * layout, and a row of NumberPicker wheels. A custom layout may hold a ViewGroup with the id
 * containerIdName (timepicker / optionspicker) for the wheels; otherwise they go under it.
 */
public abstract class BasePickerView {

    protected final Context context;
    protected final PickerOptions options;
    protected final LinearLayout wheels;
    private final Dialog dialog;
    protected View clickView;

    protected BasePickerView(Context context, PickerOptions options, String containerIdName) {
        this.context = context;
        this.options = options;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        ViewGroup host = root;
        if (options.layoutRes != 0) {
            LayoutInflater.from(context).inflate(options.layoutRes, root, true);
            int id = context.getResources().getIdentifier(containerIdName, "id", context.getPackageName());
            View container = id == 0 ? null : root.findViewById(id);
            if (container instanceof ViewGroup) host = (ViewGroup) container;
            if (options.customListener != null) options.customListener.customLayout(root);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.addView(barText(options.textCancel, options.colorCancel, 16, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            }));
            bar.addView(barText(options.textTitle, options.colorTitle, options.textSizeTitle, null), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(barText(options.textSubmit, options.colorSubmit, 16, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickView = v;
                    returnData();
                    dismiss();
                }
            }));
            root.addView(bar);
        }
        host.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The picker is always shown in a Dialog here. The library uses a Dialog only when
        // isDialog is set; otherwise it adds its view to the activity's decor view.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
    }

    private TextView barText(String text, int color, int sp, View.OnClickListener listener) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sp);
        if (listener != null) view.setOnClickListener(listener);
        return view;
    }

    /** Adds a wheel to the row. */
    protected NumberPicker addWheel() {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Below API 29, textSizeContent has no effect in this stub, because
        // NumberPicker.setTextSize only exists from API 29. The library draws its own wheels and
        // applies this size on every version.
        if (Build.VERSION.SDK_INT >= 29) picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent, context.getResources().getDisplayMetrics()));
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Gives the wheel the values min..max, each shown with label after it. */
    protected static void setRange(NumberPicker picker, int min, int max, String label) {
        if (picker.getDisplayedValues() != null && picker.getMinValue() == min && picker.getMaxValue() == max) return;
        String[] shown = new String[max - min + 1];
        for (int i = 0; i < shown.length; i++) shown[i] = (min + i) + (label == null ? "" : label);
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(shown);
    }

    /** Reports the wheels' current values to the select listener. */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
