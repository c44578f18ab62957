package com.nordevex.aicamera.presenter;

import android.app.Activity;

import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.biz.PublicInterfaceBiz;
import com.nordevex.aicamera.biz.PublicInterfaceBizImpl;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;

import java.util.Map;

/**
 * Sends a view's requests: the body is view.setPublicInterfaceData(what) (null sends {}), and the
 * answer comes back on the main thread with the same what: onPublicInterfaceSuccess(data, code,
 * what) or, after a toast of the message, onPublicInterfaceError(message, what). See
 * PublicInterfaceBizImpl for the envelope and the codes.
 */
public class PublicInterfaceePresenetr {

    private final PublicInterfaceView view;
    private final PublicInterfaceBiz biz = new PublicInterfaceBizImpl();

    public PublicInterfaceePresenetr(PublicInterfaceView view) {
        this.view = view;
    }

    /** The activity is taken per request; this form is kept for the screens that pass it here. */
    public PublicInterfaceePresenetr(PublicInterfaceView view, Activity activity) {
        this(view);
    }

    /** POST to the app's own server (ServerUrl.HTTP + path). */
    public void getPostRequest(Activity activity, String url, int what) {
        biz.publicPostRequest(activity, view.setPublicInterfaceData(what), url, listener(what));
    }

    /** GET to an outside service; the parameters go into the query, the raw body comes back. */
    public void getGetRequestOther(Activity activity, String url, int what) {
        biz.publicGetRequestOther(activity, view.setPublicInterfaceData(what), url, listener(what));
    }

    /** POST to an outside service; the raw body comes back. */
    public void getPostRequestOther(Activity activity, String url, int what) {
        biz.publicPostRequestOther(activity, view.setPublicInterfaceData(what), url, listener(what));
    }

    private PublicInterfaceBiz.OnRequestListener listener(int what) {
        return new PublicInterfaceBiz.OnRequestListener() {
            @Override
            public void onRequesSuccess(String data, int code) {
                view.onPublicInterfaceSuccess(data, code, what);
            }

            @Override
            public void onRequesError(String errorMessage) {
                ToastUtils.show(errorMessage);
                view.onPublicInterfaceError(errorMessage, what);
            }
        };
    }
}
