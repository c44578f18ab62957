/*
 * A flat list of scores, each tagged with its detect type and test time; nothing here groups them
 * into one series per type.
 */
package com.nordevex.aicamera.bean;

import java.util.List;

/**
 * Per-detect-type scores over time, for the trend series.
 */
public class GetUserReportStaticsListByUserIdBean {
    private List<StaticsListBean> staticsList;

    public List<StaticsListBean> getStaticsList() {
        return staticsList;
    }

    public static class StaticsListBean {
        private String detectType;
        /**
         * "yyyy-MM-dd HH:mm:ss".
         */
        private String testTime;
        /**
         * score is a primitive int, so a missing value reads as 0; level is text and reads null
         * when absent.
         */
        private int score;
        private String level;

        public String getDetectType() {
            return detectType;
        }

        public String getTestTime() {
            return testTime;
        }

        public int getScore() {
            return score;
        }

        public String getLevel() {
            return level;
        }
    }
}
