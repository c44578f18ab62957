package com.nordevex.aicamera.yhsq.bean;

/**
 * One mode row of the yhsq report: mode number 1-4, whether it was used, and its time as minutes
 * and seconds text.
 */
public class YhsqReportInfo {
    private final int ms;
    private final boolean nursing;
    private final String mm;
    private final String ss;

    public YhsqReportInfo(int ms, boolean nursing, String mm, String ss) {
        this.ms = ms;
        this.nursing = nursing;
        this.mm = mm;
        this.ss = ss;
    }

    public int getMs() {
        return ms;
    }

    public boolean isNursing() {
        return nursing;
    }

    public String getMm() {
        return mm;
    }

    public String getSs() {
        return ss;
    }
}
