package com.allenliu.versionchecklib.core.http;

/** Stand-in for CheckVersionLib (com.allenliu.versionchecklib) HttpRequestMethod: POSTJSON posts the params as a JSON object. */
public enum HttpRequestMethod {
    POSTJSON
}
