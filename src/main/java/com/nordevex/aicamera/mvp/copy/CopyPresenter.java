/*
 * Copies the credentials into the injected model, registers itself as the model's listener, runs
 * the check and forwards the outcome to the attached view. The model calls back within the same
 * call stack, so onSucceed or onFail has already run when login returns.
 */
package com.nordevex.aicamera.mvp.copy;

import com.nordevex.aicamera.mvp.MvpInject;
import com.nordevex.aicamera.mvp.MvpPresenter;

import java.util.List;

public final class CopyPresenter extends MvpPresenter<CopyContract.View> implements CopyContract.Presenter, CopyOnListener{

    /**
     * Marked for runtime injection. login dereferences it, so it must be filled before login is
     * called.
     */
    @MvpInject
    CopyModel mModel;

    /**
     * CopyContract.Presenter
     * @param account
     * @param password
     */
    @Override
    public void login(String account, String password) {
        mModel.setAccount(account);
        mModel.setPassword(password);
        //要监听不然我怎么知道成功还是失败
        mModel.setListener(this);
        mModel.login();
    }

    /**
     * CopyOnListener
     */
    @Override
    public void onSucceed(List<String> data) {
        // The model passes null on success, so loginSuccess receives null here.
        getView().loginSuccess(data);
    }

    @Override
    public void onFail(String errorMsg) {
        getView().loginError(errorMsg);
    }
}
