package com.nordevex.aicamera.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.nordevex.aicamera.bean.UserDataBean;
import com.nordevex.aicamera.utils.SPUtils;

/**
 * Base of the pages: inflates getLayoutId, binds the views, then runs initView and initData each
 * time the view is made. A is the intended host type only; the host is never cast to it.
 */
public abstract class MyLazyFragment<A extends MyActivity> extends Fragment {

    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) mUnbinder.unbind();
        mUnbinder = null;
    }

    /** Key events the host passes on first; true when this page used the key. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    public void showLoading() {
        if (getActivity() instanceof MyActivity) ((MyActivity) getActivity()).showLoading();
    }

    public void showComplete() {
        if (getActivity() instanceof MyActivity) ((MyActivity) getActivity()).showComplete();
    }

    /** The logged-in user stored under "userbean", or null when nobody is logged in. */
    public UserDataBean.UserDTO userBean() {
        return new Gson().fromJson(SPUtils.getString("userbean", ""), UserDataBean.UserDTO.class);
    }
}
