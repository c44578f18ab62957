/*
 * A presenter and its view use these callbacks: the view supplies request parameters per request
 * code and receives the success or error outcome.
 */
package com.nordevex.aicamera.presenter.view;

import java.util.Map;

public interface PublicInterfaceView {
    void onPublicInterfaceSuccess(String result, int flag, int what);
    void onPublicInterfaceError(String msg, int what);
    Map<String, Object> setPublicInterfaceData(int what);
}
