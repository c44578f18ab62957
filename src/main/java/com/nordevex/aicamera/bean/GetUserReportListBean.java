package com.nordevex.aicamera.bean;

import java.util.List;

/**
 * One page of the user's detection reports (1010).
 */
public class GetUserReportListBean {
    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public static class RecordsDTO {
        private String reportNo;
        private String testYear;
        private String testDate;
        /**
         * "HH:mm"; the row icon is chosen from the hour.
         */
        private String testTime;
        private int score;
        /**
         * Set by the app on the first report of each year.
         */
        private String title;

        public String getReportNo() {
            return reportNo;
        }

        public String getTestYear() {
            return testYear;
        }

        public String getTestDate() {
            return testDate;
        }

        public String getTestTime() {
            return testTime;
        }

        public int getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
