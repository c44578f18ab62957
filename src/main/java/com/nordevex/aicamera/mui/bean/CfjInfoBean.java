/*
 * Holds four string values, a Bluetooth name, expDate, firstUseDate and instName, each with a
 * plain getter and setter.
 */
package com.nordevex.aicamera.mui.bean;

public class CfjInfoBean {
    private String bluetoothName;
    /**
     * Dates are kept as plain strings, and nothing here parses or checks their format, so callers
     * get back exactly what was set.
     */
    private String expDate;
    private String firstUseDate;
    private String instName;

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getFirstUseDate() {
        return firstUseDate;
    }

    public void setFirstUseDate(String firstUseDate) {
        this.firstUseDate = firstUseDate;
    }

    public String getInstName() {
        return instName;
    }

    public void setInstName(String instName) {
        this.instName = instName;
    }

}
