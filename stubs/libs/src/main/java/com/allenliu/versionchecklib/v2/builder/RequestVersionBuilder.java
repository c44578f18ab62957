package com.allenliu.versionchecklib.v2.builder;

import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

/** Stand-in for CheckVersionLib (com.allenliu.versionchecklib) RequestVersionBuilder: where and how to ask for the version. */
public class RequestVersionBuilder {
    HttpRequestMethod method = HttpRequestMethod.POSTJSON;
    HttpHeaders headers = new HttpHeaders();
    HttpParams params = new HttpParams();
    String url;

    /**
     * The method is only stored, and DownloadBuilder always sends a JSON POST.
     */
    public RequestVersionBuilder setRequestMethod(HttpRequestMethod method) {
        this.method = method;
        return this;
    }

    public RequestVersionBuilder setHttpHeaders(HttpHeaders headers) {
        this.headers = headers;
        return this;
    }

    public RequestVersionBuilder setRequestParams(HttpParams params) {
        this.params = params;
        return this;
    }

    public RequestVersionBuilder setRequestUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadBuilder request(RequestVersionListener listener) {
        return new DownloadBuilder(this, listener);
    }
}
