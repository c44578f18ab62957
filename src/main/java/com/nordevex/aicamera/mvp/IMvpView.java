/*
 * Base view contract for the MVP layer: it supplies a Context and receives loading, empty, error
 * and completion state callbacks.
 */
package com.nordevex.aicamera.mvp;

import android.content.Context;

/**
 * MVP 中 View 层的基础接口
 */
public interface IMvpView {

    Context getContext();

    void onLoading();

    void onEmpty();

    void onError();

    void onComplete();
}
