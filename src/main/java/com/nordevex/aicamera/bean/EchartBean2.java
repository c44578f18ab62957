/*
 * Carries chart data, time and type strings into a WebView page and relays clicks from that page
 * back to native code through the HtmlClick callback.
 */
package com.nordevex.aicamera.bean;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class EchartBean2 {
    private String data;
    private String time;
    private String type;
    private String  timeText;
    private final Context context;

    public EchartBean2(Context context, String data, String time, String type) {
        this.context=context;
        this.data = data;
        this.time = time;
        this.type = type;
    }

    public EchartBean2(Context context, String data, String time, String type, String timeText) {
        this.data = data;
        this.time = time;
        this.type = type;
        this.timeText=timeText;
        this.context=context;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    /**
     * Annotated getters are callable from JavaScript once the object is added to a WebView;
     * getTimeText and the setters are not annotated, so the page cannot reach them.
     */
    @JavascriptInterface
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @JavascriptInterface
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @JavascriptInterface
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Forwards the page-supplied uid to the listener from setHtmlClick, which must be set before
     * the page calls this.
     */
    @JavascriptInterface
    public void showToast(String uid) {
        htmlClick.onHtmlClick(uid);
    }

    private HtmlClick htmlClick;

    public interface HtmlClick{
        void onHtmlClick(String s);

    }
    public void setHtmlClick(HtmlClick htmlClick){
        this.htmlClick=htmlClick;

    }
}
