/*
 * Holds a pair of strings, a time and a data text, set through the constructor and changeable by
 * setters, with no parsing or checking of either value.
 */
package com.nordevex.aicamera.sgj.bean;

public class SgjNursingData {

    private String dataTime;
    private String dataStr;

    public SgjNursingData(String dataTime, String dataStr) {
        this.dataTime = dataTime;
        this.dataStr = dataStr;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public String getDataStr() {
        return dataStr;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }
}
