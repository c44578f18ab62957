package com.nordevex.aicamera.bean;

import android.content.Context;

/**
 * Holds two string series for a chart plus a Context; getData1 and getData2 read the datay1 and
 * datay2 fields.
 */
public class EchartBean3 {
    private String datay1;
    private String datay2;
    private Context context;

    /**
     * The second argument, named datay1a, is stored as datay2 and returned by getData2.
     */
    public EchartBean3(String datay1, String datay1a, Context context) {
        this.datay1 = datay1;
        this.datay2 = datay1a;
        this.context = context;
    }

    public String getData1() {
        return datay1;
    }

    public void setData1(String data1) {
        this.datay1 = data1;
    }

    public String getData2() {
        return datay2;
    }

    public void setData2(String data2) {
        this.datay2 = data2;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
