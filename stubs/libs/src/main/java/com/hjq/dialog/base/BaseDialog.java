package com.hjq.dialog.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.nordevex.aicamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.hjq.dialog.base.BaseDialog (hjq dialog library): an AppCompatDialog with several dismiss
 * listeners, made by {@link Builder}: the builder inflates the content at once (so subclasses find their views in
 * their constructor) and builds the window (gravity, size from the layout's root, animation, dim) in
 * {@link Builder#create()}. Styles are in res/values/styles.xml.
 */
public class BaseDialog extends AppCompatDialog {

    private final List<OnDismissListener> mOnDismissListeners = new ArrayList<>();

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        super.setOnDismissListener(dialog -> {
            for (OnDismissListener listener : new ArrayList<>(mOnDismissListeners)) {
                listener.onDismiss(this);
            }
        });
    }

    public void addOnDismissListener(OnDismissListener listener) {
        mOnDismissListeners.add(listener);
    }

    /** 0 = no darkening behind the dialog, 1 = black. */
    public void setBackgroundDimAmount(float amount) {
        getWindow().setDimAmount(amount);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    public interface OnKeyListener {
        boolean onKey(BaseDialog dialog, KeyEvent event);
    }

    /** Window animations for {@link Builder#setAnimStyle(int)}. */
    public interface AnimStyle {
        /** scale and fade in the middle */
        int IOS = R.style.HjqIOSAnimStyle;
        /** slide up from the bottom */
        int BOTTOM = R.style.HjqBottomAnimStyle;
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        private int mAnimStyle;
        private int mGravity = Gravity.CENTER;
        private int mHeight;
        private boolean mBackgroundDimEnabled = true;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private final List<OnDismissListener> mOnDismissListeners = new ArrayList<>();
        private OnKeyListener mOnKeyListener;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            mContentView = LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false);
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView.findViewById(id);
        }

        /** A window animation style: {@link AnimStyle} or any style with windowEnter/ExitAnimation. */
        public B setAnimStyle(@StyleRes int id) {
            mAnimStyle = id;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        /** Window height in px (or MATCH_PARENT / WRAP_CONTENT); default: the layout root's height. */
        public B setHeight(int height) {
            mHeight = height;
            return (B) this;
        }

        public B setBackgroundDimEnabled(boolean enabled) {
            mBackgroundDimEnabled = enabled;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mOnDismissListeners.add(listener);
            if (mDialog != null) {
                mDialog.addOnDismissListener(listener);
            }
            return (B) this;
        }

        public B setOnKeyListener(OnKeyListener listener) {
            mOnKeyListener = listener;
            return (B) this;
        }

        public Context getContext() {
            return mContext;
        }

        /** The activity the builder's context belongs to (null if none). */
        public Activity getActivity() {
            Context context = mContext;
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return context instanceof Activity ? (Activity) context : null;
        }

        public Resources getResources() {
            return mContext.getResources();
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        public int getColor(@ColorRes int id) {
            return ContextCompat.getColor(mContext, id);
        }

        public <S> S getSystemService(Class<S> serviceClass) {
            return ContextCompat.getSystemService(mContext, serviceClass);
        }

        /** The dialog made by {@link #create()} (null before); it stays available after dismiss. */
        public BaseDialog getDialog() {
            return mDialog;
        }

        /** Builds the dialog once; later calls return the same dialog. */
        public BaseDialog create() {
            if (mDialog != null) {
                return mDialog;
            }
            if (mContentView == null) {
                throw new IllegalArgumentException("setContentView was not called");
            }
            mDialog = new BaseDialog(mContext, R.style.HjqBaseDialogStyle);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(mCancelable && mCanceledOnTouchOutside);
            for (OnDismissListener listener : mOnDismissListeners) {
                mDialog.addOnDismissListener(listener);
            }
            if (mOnKeyListener != null) {
                mDialog.setOnKeyListener((dialog, keyCode, event) -> mOnKeyListener.onKey(mDialog, event));
            }
            Window window = mDialog.getWindow();
            ViewGroup.LayoutParams root = mContentView.getLayoutParams();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = root.width;
            params.height = mHeight != 0 ? mHeight : root.height;
            params.gravity = mGravity;
            if (mAnimStyle != 0) {
                params.windowAnimations = mAnimStyle;
            }
            window.setAttributes(params);
            if (!mBackgroundDimEnabled) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return mDialog;
        }

        /** Creates the dialog if needed and shows it. */
        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        protected void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
