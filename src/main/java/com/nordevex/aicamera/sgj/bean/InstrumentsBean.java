package com.nordevex.aicamera.sgj.bean;

/**
 * One instrument bound to the account; instrumentType "01", "02" or "03".
 */
public class InstrumentsBean {
    private String instrumentType;

    public String getInstrumentType() {
        return instrumentType;
    }
}
