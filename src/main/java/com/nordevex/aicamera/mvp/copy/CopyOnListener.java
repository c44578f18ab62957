/*
 * Callback the model uses to report either a login result list or an error message.
 */
package com.nordevex.aicamera.mvp.copy;

import java.util.List;

public interface CopyOnListener {
    void onSucceed(List<String>data);
    void onFail(String errorMsg);
}
