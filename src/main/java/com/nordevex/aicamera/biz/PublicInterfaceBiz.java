/*
 * Declares the contract for issuing GET and POST requests: each method takes the calling Activity,
 * a parameter map and a URL, and reports back through OnRequestListener.
 */
package com.nordevex.aicamera.biz;

import android.app.Activity;

import java.util.Map;

public interface PublicInterfaceBiz {

    interface OnRequestListener {
        /**
         * Success delivers a data string with an integer request code; errors deliver only a
         * message string.
         */
        void onRequesSuccess(String data,int requestCode);
        void onRequesError(String errorMessage);
    }

    void publicGetRequest(Activity context, Map<String, Object> map, String requestUrl, OnRequestListener onRequestListener);

    void publicGetRequestOther(Activity context, Map<String, Object> map, String requestUrl, OnRequestListener onRequestListener);

    void publicPostRequestOther(Activity context, Map<String, Object> parames, String requestUrl, OnRequestListener onRequestListener);

    void publicPostRequest(Activity context, Map<String, Object> parames, String requestUrl, OnRequestListener onRequestListener);

    void publicPostHeaderRequest(Activity context, Map<String, Object> parames, String requestUrl, OnRequestListener onRequestListener);

    void publicPostStringRequest(Activity context, Map<String, Object> parames, String requestUrl, OnRequestListener onRequestListener);

}
