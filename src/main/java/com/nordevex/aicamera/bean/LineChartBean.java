/*
 * Two lists from one reply: chart points, each with a score and its time labels, and the score
 * bands, which reuse the scan report's LevelScaleDTO type.
 */
package com.nordevex.aicamera.bean;

import java.util.List;

/**
 * Score trend (1012): one point per interval, plus the level bands.
 */
public class LineChartBean {
    private List<LineChartListDTO> lineChartList;
    /**
     * Shares the band type of UserAnalysisByUserImageBean, so the same band code can serve the
     * trend and the scan report.
     */
    private List<UserAnalysisByUserImageBean.ExtData.LevelScaleDTO> levelScale;

    public List<LineChartListDTO> getLineChartList() {
        return lineChartList;
    }

    public List<UserAnalysisByUserImageBean.ExtData.LevelScaleDTO> getLevelScale() {
        return levelScale;
    }

    public static class LineChartListDTO {
        private int score;
        /**
         * intervalBegin and time stay raw strings; no date parsing happens here.
         */
        private String intervalBegin;
        private String time;

        public int getScore() {
            return score;
        }

        public String getIntervalBegin() {
            return intervalBegin;
        }

        public String getTime() {
            return time;
        }
    }
}
