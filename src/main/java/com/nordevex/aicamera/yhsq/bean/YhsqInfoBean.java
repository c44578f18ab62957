/*
 * Holds one care report as parsed from the response JSON. It has seconds for each of four modes,
 * the total seconds, record number, begin and end time strings, user id and a list of calendar
 * days. The activity reads the seconds to build its four mode rows and the total, and passes the
 * day list to the calendar view. The nested day type formats its date on read rather than on
 * write.
 */
package com.nordevex.aicamera.yhsq.bean;

import com.nordevex.aicamera.utils.TimeUtils;

import java.util.List;

public class YhsqInfoBean {
    /**
     * dcSeconds, dmSeconds, emsSeconds and oemsSeconds feed modes 1 to 4 in the activity. A value
     * of 0, which is also the default when a field is absent, is shown as not used.
     */
    private int dcSeconds;

    private int dmSeconds;

    private int emsSeconds;

    private int oemsSeconds;

    private String recordNo;

    private String skincareBeginTime;

    private String skincareEndTime;

    /**
     * Total care time in seconds, shown separately from the four mode values.
     */
    private int skincareSeconds;

    private String userId;

    /**
     * Null when the response has no such list. The activity checks for null and empty before using
     * it.
     */
    private List<WeekDayListDTO> weekDayList;

    public int getDcSeconds() {
        return dcSeconds;
    }

    public void setDcSeconds(int dcSeconds) {
        this.dcSeconds = dcSeconds;
    }

    public int getDmSeconds() {
        return dmSeconds;
    }

    public void setDmSeconds(int dmSeconds) {
        this.dmSeconds = dmSeconds;
    }

    public int getEmsSeconds() {
        return emsSeconds;
    }

    public void setEmsSeconds(int emsSeconds) {
        this.emsSeconds = emsSeconds;
    }

    public int getOemsSeconds() {
        return oemsSeconds;
    }

    public void setOemsSeconds(int oemsSeconds) {
        this.oemsSeconds = oemsSeconds;
    }

    public String getRecordNo() {
        return recordNo;
    }

    public void setRecordNo(String recordNo) {
        this.recordNo = recordNo;
    }

    public String getSkincareBeginTime() {
        return skincareBeginTime;
    }

    public void setSkincareBeginTime(String skincareBeginTime) {
        this.skincareBeginTime = skincareBeginTime;
    }

    public String getSkincareEndTime() {
        return skincareEndTime;
    }

    public void setSkincareEndTime(String skincareEndTime) {
        this.skincareEndTime = skincareEndTime;
    }

    public int getSkincareSeconds() {
        return skincareSeconds;
    }

    public void setSkincareSeconds(int skincareSeconds) {
        this.skincareSeconds = skincareSeconds;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<WeekDayListDTO> getWeekDayList() {
        return weekDayList;
    }

    public void setWeekDayList(List<WeekDayListDTO> weekDayList) {
        this.weekDayList = weekDayList;
    }

    /**
     * One day in the report's calendar, with its date, a weekday string and two flags.
     */
    public static class WeekDayListDTO {
        private String date;
        private boolean hasRecord;
        private boolean recordDay;
        private String weekday;

        public String getDate() {
            // Returns TimeUtils.toDay of the stored string rather than the raw value, so setDate
            // followed by getDate need not give back the same text.
            return TimeUtils.toDay(date);
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isHasRecord() {
            return hasRecord;
        }

        public void setHasRecord(boolean hasRecord) {
            this.hasRecord = hasRecord;
        }

        public boolean isRecordDay() {
            return recordDay;
        }

        public void setRecordDay(boolean recordDay) {
            this.recordDay = recordDay;
        }

        public String getWeekday() {
            return weekday;
        }

        public void setWeekday(String weekday) {
            this.weekday = weekday;
        }
    }
}
