/*
 * Groups the interfaces for the login sample: the presenter accepts an account and a password, and
 * the view receives either a result list or an error message.
 */
package com.nordevex.aicamera.mvp.copy;

import com.nordevex.aicamera.mvp.IMvpView;

import java.util.List;

public final class CopyContract {

    public interface View extends IMvpView {

        void loginSuccess(List<String> data);

        void loginError(String errorMsg);
    }

    public interface Presenter {

        void login(String account, String password);
    }
}
