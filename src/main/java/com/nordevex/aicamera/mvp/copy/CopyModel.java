/*
 * Stores an account and a password. login then compares them with two fixed strings and reports
 * success, with null data, or a failure message to the listener.
 */
package com.nordevex.aicamera.mvp.copy;

import com.nordevex.aicamera.mvp.MvpModel;

/**
 * mvpmodel主要是专门的去逻辑类型的，就是专门用来写一些操作的
 * 
 */
public final class CopyModel extends MvpModel<CopyOnListener> {

    private String mAccount;
    private String mPassword;

    public void setAccount(String account) {
        mAccount = account;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    /**
     * setListener must run first. With no listener, getListener returns null and either branch
     * throws NullPointerException.
     */
    public void login() {
        //这边默认就是固定代码为账户和密码的
        if ("账户".equals(mAccount) && "密码".equals(mPassword)) {
            //让上层的Presenter 知道
            getListener().onSucceed(null);
        } else {
            getListener().onFail("账户或密码不对哦");
        }
    }
}
