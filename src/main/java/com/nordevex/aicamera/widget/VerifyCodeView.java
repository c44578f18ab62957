/*
 * Lays a row of six TextView boxes under one transparent EditText of the same 48 dp height. Taps
 * and the keyboard reach the EditText, while the boxes show its content. A TextWatcher calls
 * showDigits after every edit, and showDigits rewrites all six boxes from the current text. The
 * constructor also calls it once, so the empty code already has its borders and the first box is
 * marked.
 */
package com.nordevex.aicamera.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordevex.aicamera.R;

/**
 * Six-box SMS code input. The digits are typed into one hidden EditText (id edit_text_view, digits
 * only, at most 6) lying over the boxes; each box shows one digit and the box to be filled next has
 * an accent border. getEditContent gives the typed code.
 */
public class VerifyCodeView extends FrameLayout {

    private static final int COUNT = 6;
    private static final int ACCENT = 0xFFE8607A;
    private final TextView[] boxes = new TextView[COUNT];
    private final EditText editText;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(0xFF333333);
            // Width 0 with weight 1 splits the row evenly among the six boxes, each with a 4 dp
            // margin on both sides.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(48), 1);
            lp.setMargins(dp(4), 0, dp(4), 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        // An EditText needs an id to save and restore its text with the view hierarchy's state.
        editText.setId(R.id.edit_text_view);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter stops the text at six characters, so the code never outruns the boxes;
        // the number input type brings up the numeric keyboard.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        editText.setBackground(null);
        editText.setCursorVisible(false);
        // Transparent text and no cursor leave the EditText invisible while it still takes focus
        // and input.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setLongClickable(false);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDigits();
            }
        });
        showDigits();
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    private void showDigits() {
        String code = getEditContent();
        for (int i = 0; i < COUNT; i++) {
            // Box i shows the i-th character or is emptied, so deleting digits also clears the
            // boxes after them.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(dp(4));
            // The accent box is the next one to fill: with 3 digits it is box 3, the fourth. Once
            // all 6 are typed, the min keeps the accent on box 5, the last.
            border.setStroke(dp(1), i == Math.min(code.length(), COUNT - 1) ? ACCENT : 0xFFCCCCCC);
            boxes[i].setBackground(border);
        }
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
