package com.nordevex.aicamera.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView built up piece by piece: each appendText adds a run in its own colour, size (sp) and
 * weight. Appending keeps what is there, so recycled rows call setText("") first. A null text
 * adds nothing.
 */
public class ColorfulText extends AppCompatTextView {

    public ColorfulText(Context context) {
        super(context);
    }

    public ColorfulText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorfulText appendText(CharSequence text, int color, int sizeSp) {
        return appendText(text, color, sizeSp, false);
    }

    public ColorfulText appendText(CharSequence text, int color, int sizeSp, boolean bold) {
        if (text == null || text.length() == 0) return this;
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        append(span);
        return this;
    }

    /** Adds count plain spaces. */
    public ColorfulText appendSpace(int count) {
        StringBuilder spaces = new StringBuilder();
        for (int i = 0; i < count; i++) spaces.append(' ');
        append(spaces);
        return this;
    }
}
