/*
 * Holds the weather values for one place as plain strings, read through getters only. No
 * constructor or setter in the class assigns them, so any field left out by the code that fills
 * the object reads as null, and the temperatures stay text until a caller parses them.
 */
package com.nordevex.aicamera.mui.bean;

/**
 * Weather for the home card; iconUrl is relative to the resource address.
 */
public class WearthBean {
    private String city;
    private String iconUrl;
    private String weather;
    private String minTemperature;
    private String maxTemperature;
    /**
     * Humidity text.
     */
    private String sd;
    private String spf;
    private String windPower;

    public String getCity() {
        return city;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getWeather() {
        return weather;
    }

    public String getMinTemperature() {
        return minTemperature;
    }

    public String getMaxTemperature() {
        return maxTemperature;
    }

    public String getSd() {
        return sd;
    }

    public String getSpf() {
        return spf;
    }

    public String getWindPower() {
        return windPower;
    }
}
