/*
 * Holds a pair of strings, a time value and a text value. They are given in the constructor and
 * can be changed later through the setters.
 */
package com.nordevex.aicamera.yhsq.bean;

public class YhsqNursingData {
    private String dataTime;
    private String dataStr;

    public YhsqNursingData(String dataTime, String dataStr) {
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
