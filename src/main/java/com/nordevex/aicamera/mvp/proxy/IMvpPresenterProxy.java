/*
 * A pair of hooks for attaching and detaching a presenter.
 */
package com.nordevex.aicamera.mvp.proxy;

public interface IMvpPresenterProxy {

    void bindPresenter();

    void unbindPresenter();
}
