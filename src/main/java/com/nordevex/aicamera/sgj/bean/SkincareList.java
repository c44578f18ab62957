/*
 * Holds one page of records. Each record keeps its year, month, date and time as separate strings,
 * together with a whole-second count.
 */
package com.nordevex.aicamera.sgj.bean;

import java.util.List;

/**
 * One page of RF nursing records.
 */
public class SkincareList {
    /**
     * This list is null when the page carries no records.
     */
    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    /**
     * One session. Every field except showMonth is only read after parsing.
     */
    public static class RecordsDTO {
        private String skincareRecordNo;
        private String year;
        private String month;
        private String date;
        private String time;
        private int skincareSeconds;
        /**
         * "在线" or "离线".
         */
        private String recordSource;
        /**
         * Set by the app on the first record of each month.
         */
        private boolean showMonth;

        public String getSkincareRecordNo() {
            return skincareRecordNo;
        }

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public int getSkincareSeconds() {
            return skincareSeconds;
        }

        public String getRecordSource() {
            return recordSource;
        }

        public boolean isShowMonth() {
            return showMonth;
        }

        /**
         * This is the only setter, so showMonth is the one value the app writes into a record.
         */
        public void setShowMonth(boolean showMonth) {
            this.showMonth = showMonth;
        }
    }
}
