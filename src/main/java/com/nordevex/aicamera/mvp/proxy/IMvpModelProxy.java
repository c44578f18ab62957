/*
 * A pair of hooks for attaching and detaching a model.
 */
package com.nordevex.aicamera.mvp.proxy;

public interface IMvpModelProxy {

    void bindModel();

    void unbindModel();
}
