package com.allenliu.versionchecklib.core.http;

import java.util.TreeMap;

/** Stand-in for CheckVersionLib (com.allenliu.versionchecklib) HttpParams: parameters of the version request. */
public class HttpParams extends TreeMap<String, Object> {
}
