/*
 * Base model that stores a single listener of type L, which subclasses call to report results. It
 * stays null until setListener runs.
 */
package com.nordevex.aicamera.mvp;

/**
 * MVP 中 Model 层的基类
 */
public abstract class MvpModel <L>{
    private L mListener;                            //回调接口

    public void setListener(L listener) {
        mListener = listener;
    }

    public L getListener() {
        return mListener;
    }
}
