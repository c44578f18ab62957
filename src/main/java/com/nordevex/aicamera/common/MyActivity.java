/*
 * Gives every screen shared helpers on top of its startup sequence: one status-bar configuration
 * object, one tracked loading dialog, toasts, posting to the decor view's queue, opening screens,
 * and reading or writing the logged-in user as Gson JSON in SPUtils. The loading dialog ties
 * showLoading, showComplete, showError and onDestroy together: each new dialog first closes the
 * previous one, and the screen closes it when destroyed. Title bar clicks arrive through the
 * listener methods, where the left button goes back.
 */
package com.nordevex.aicamera.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.bean.UserDataBean;
import com.nordevex.aicamera.mui.dialog.WaitDialog;
import com.nordevex.aicamera.utils.SPUtils;

/**
 * Base of every screen: sets the layout, binds the views, makes this the listener of the layout's
 * TitleBar, sets the status bar, then runs initView, initData and initListener in that order.
 */
public abstract class MyActivity extends AppCompatActivity implements OnTitleBarListener {

    /**
     * Made on the first getStatusBarConfig call and reused, so settings from onCreate and from
     * subclasses collect on one object until init applies them.
     */
    private ImmersionBar mImmersionBar;
    /**
     * The one loading dialog this screen tracks; null when none is open.
     */
    private BaseDialog mLoadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void initListener() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        TitleBar titleBar = findTitleBar((ViewGroup) findViewById(android.R.id.content));
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
            getStatusBarConfig().titleBar(titleBar);
        }
        // Runs after titleBar so the title bar setting is part of what init applies.
        getStatusBarConfig().init();
        initView();
        initData();
        initListener();
    }

    /**
     * Depth-first in child order: returns the first TitleBar met, descending into each ViewGroup
     * before moving to its next sibling; null when the tree has none.
     */
    private static TitleBar findTitleBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) return (TitleBar) view;
            if (view instanceof ViewGroup) {
                TitleBar bar = findTitleBar((ViewGroup) view);
                if (bar != null) return bar;
            }
        }
        return null;
    }

    /** The status bar settings of this screen; call init() after changing them. */
    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true);
        return mImmersionBar;
    }

    public MyActivity getActivity() {
        return this;
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onTitleClick(View v) {}

    @Override
    public void onRightClick(View v) {}

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityFinish(Class<? extends Activity> cls) {
        startActivityFinish(new Intent(this, cls));
    }

    public void startActivityFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    public void toast(@StringRes int id) {
        ToastUtils.show(getString(id));
    }

    public void toast(CharSequence text) {
        ToastUtils.show(String.valueOf(text));
    }

    public boolean post(Runnable r) {
        return getWindow().getDecorView().post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return getWindow().getDecorView().postDelayed(r, delayMillis);
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(CharSequence text) {
        // Returns without a dialog on a finishing or destroyed screen, so nothing is opened for a
        // window that is going away.
        if (isFinishing() || isDestroyed()) return;
        // Closes any earlier dialog first, so two calls leave one open dialog rather than an
        // untracked one still showing.
        showComplete();
        mLoadingDialog = new WaitDialog.Builder(this).setMessage(text).show();
    }

    /** Closes the loading dialog; safe without a prior showLoading. */
    public void showComplete() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
        mLoadingDialog = null;
    }

    public void showError() {
        showComplete();
        toast("加载失败，请稍后重试");
    }

    /** The logged-in user stored under "userbean", or null when nobody is logged in. */
    public UserDataBean.UserDTO userBean() {
        return new Gson().fromJson(SPUtils.getString("userbean", ""), UserDataBean.UserDTO.class);
    }

    public void setUserBean(UserDataBean.UserDTO user) {
        SPUtils.putString("userbean", new Gson().toJson(user));
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before super so it does not outlive the activity's window.
        showComplete();
        super.onDestroy();
    }
}
