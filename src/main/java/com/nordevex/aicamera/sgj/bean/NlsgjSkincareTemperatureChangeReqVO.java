package com.nordevex.aicamera.sgj.bean;

/**
 * One skin-temperature sample taken during a session: when it was read and the value in °C.
 */
public class NlsgjSkincareTemperatureChangeReqVO {
    private String date;
    private Float temperature;

    public NlsgjSkincareTemperatureChangeReqVO(String date, Float temperature) {
        this.date = date;
        this.temperature = temperature;
    }
}
