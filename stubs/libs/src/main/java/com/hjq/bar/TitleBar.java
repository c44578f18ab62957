package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.nordevex.aicamera.R;

/**
 * Stand-in for com.hjq.bar.TitleBar (hjq TitleBar library): a title bar with a back arrow or text on the left, a
 * centred title, a text or icon on the right and a line at the bottom. Clicks go to the {@link OnTitleBarListener}.
 * XML attributes (res/values/attrs.xml): title, leftTitle, rightTitle, leftIcon, rightIcon, backButton, lineVisible.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(dp(48));
        mLeftView = addItem(Gravity.START | Gravity.CENTER_VERTICAL, 0xFF666666, 15);
        mTitleView = addItem(Gravity.CENTER, 0xFF333333, 17);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 3 / 5);
        mRightView = addItem(Gravity.END | Gravity.CENTER_VERTICAL, 0xFF666666, 15);
        View line = new View(context);
        line.setBackgroundColor(0xFFECECEC);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(1) / 2), Gravity.BOTTOM));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mTitleView.setText(array.getText(R.styleable.TitleBar_title));
        mLeftView.setText(array.getText(R.styleable.TitleBar_leftTitle));
        mRightView.setText(array.getText(R.styleable.TitleBar_rightTitle));
        if (array.hasValue(R.styleable.TitleBar_leftIcon)) {
            setLeftIcon(array.getResourceId(R.styleable.TitleBar_leftIcon, 0));
        } else if (array.getBoolean(R.styleable.TitleBar_backButton, true)) {
            setLeftIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        }
        mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                drawable(array.getResourceId(R.styleable.TitleBar_rightIcon, 0)), null);
        line.setVisibility(array.getBoolean(R.styleable.TitleBar_lineVisible, true) ? VISIBLE : GONE);
        array.recycle();
    }

    private TextView addItem(int gravity, int color, int sp) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setCompoundDrawablePadding(dp(4));
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private Drawable drawable(int id) {
        return id == 0 ? null : AppCompatResources.getDrawable(getContext(), id);
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setRightTitle(CharSequence text) {
        mRightView.setText(text);
    }

    /** 0 removes the icon; a colour resource gives an icon without size, i.e. none. */
    public void setLeftIcon(int id) {
        mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable(id), null, null, null);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else {
            mListener.onRightClick(v);
        }
    }
}
