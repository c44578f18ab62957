package com.allenliu.versionchecklib.core.http;

import java.util.TreeMap;

/** Stand-in for CheckVersionLib (com.allenliu.versionchecklib) HttpHeaders: headers of the version request. */
public class HttpHeaders extends TreeMap<String, Object> {
}
