package com.nordevex.aicamera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of one skin scan: the customer the photo was matched to, the account owner, and one
 * report per detect type. Serializable, nested types too, because the whole bean and its report
 * lists travel as Intent extras.
 */
public class UserAnalysisByUserImageBean implements Serializable {
    private String customerId;
    private String customerImage;
    private String ownerCustomerId;
    private String ownerCustomerImage;
    /**
     * True when the photo was matched to someone other than the owner, so the app asks who it is.
     */
    private boolean needChangeOwner;
    private int monthCount;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String testTime;
    private String sex;
    private List<ReportListDTO> reportList;

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerImage() {
        return customerImage;
    }

    public String getOwnerCustomerId() {
        return ownerCustomerId;
    }

    public String getOwnerCustomerImage() {
        return ownerCustomerImage;
    }

    public boolean isNeedChangeOwner() {
        return needChangeOwner;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public String getTestTime() {
        return testTime;
    }

    public String getSex() {
        return sex;
    }

    public List<ReportListDTO> getReportList() {
        return reportList;
    }

    /**
     * One detect type's report. result and level hold codes ("toubai", "mix", "severe", ...);
     * drawText is the JSON text the overlays are drawn from.
     */
    public static class ReportListDTO implements Serializable {
        private String reportNo;
        private String detectType;
        private String result;
        private String level;
        private int score;
        private String type;
        private int count;
        private String content;
        private String questionInfo;
        private String drawText;
        /**
         * Image path; the app overwrites it with the customer image.
         */
        private String filename;
        /**
         * Face-zone outline text, copied by the app from the "region" report.
         */
        private String region;
        private ExtData extData;

        public String getReportNo() {
            return reportNo;
        }

        public String getDetectType() {
            return detectType;
        }

        public String getResult() {
            return result;
        }

        public String getLevel() {
            return level;
        }

        public int getScore() {
            return score;
        }

        public String getType() {
            return type;
        }

        public int getCount() {
            return count;
        }

        public String getContent() {
            return content;
        }

        public String getQuestionInfo() {
            return questionInfo;
        }

        public String getDrawText() {
            return drawText;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public ExtData getExtData() {
            return extData;
        }
    }

    /**
     * Extra values of a report: the summary figures of the overall report, the level bands of a
     * single-type report, and the dark-circle outlines.
     */
    public static class ExtData implements Serializable {
        private int age;
        private String color;
        private String skinType;
        private String roughnessValue;
        private String sensitiveValue;
        private int score;
        private String testTime;
        private String lastTestTime;
        /**
         * "cold", "hot" or anything else for neutral.
         */
        private String tone;
        private List<LevelScaleDTO> levelScale;
        private List<DetectKiviatDTO> detectKiviat;
        private List<ImproveListDTO> improveList;
        private List<ImproveListDTO> disimproveList;
        private List<PointBean> eye1DarkDrawCirclePointList1;
        private List<PointBean> eye1DarkDrawCirclePointList2;
        private List<PointBean> eye2DarkDrawCirclePointList1;
        private List<PointBean> eye2DarkDrawCirclePointList2;

        public int getAge() {
            return age;
        }

        public String getColor() {
            return color;
        }

        public String getSkinType() {
            return skinType;
        }

        public String getRoughnessValue() {
            return roughnessValue;
        }

        public String getSensitiveValue() {
            return sensitiveValue;
        }

        public int getScore() {
            return score;
        }

        public String getTestTime() {
            return testTime;
        }

        public String getLastTestTime() {
            return lastTestTime;
        }

        public String getTone() {
            return tone;
        }

        public List<LevelScaleDTO> getLevelScale() {
            return levelScale;
        }

        public List<DetectKiviatDTO> getDetectKiviat() {
            return detectKiviat;
        }

        public List<ImproveListDTO> getImproveList() {
            return improveList;
        }

        public List<ImproveListDTO> getDisimproveList() {
            return disimproveList;
        }

        public List<PointBean> getEye1DarkDrawCirclePointList1() {
            return eye1DarkDrawCirclePointList1;
        }

        public List<PointBean> getEye1DarkDrawCirclePointList2() {
            return eye1DarkDrawCirclePointList2;
        }

        public List<PointBean> getEye2DarkDrawCirclePointList1() {
            return eye2DarkDrawCirclePointList1;
        }

        public List<PointBean> getEye2DarkDrawCirclePointList2() {
            return eye2DarkDrawCirclePointList2;
        }

        /**
         * One score band, e.g. {levelName "优秀", min 80, max 100}.
         */
        public static class LevelScaleDTO implements Serializable {
            private String levelName;
            private int min;
            private int max;

            public String getLevelName() {
                return levelName;
            }

            public int getMin() {
                return min;
            }

            public void setMin(int min) {
                this.min = min;
            }

            public int getMax() {
                return max;
            }
        }

        /**
         * One vertex of the radar chart.
         */
        public static class DetectKiviatDTO implements Serializable {
            private String detectName;
            private double chartScore;
            private String level;

            public String getDetectName() {
                return detectName;
            }

            public void setDetectName(String detectName) {
                this.detectName = detectName;
            }

            public double getChartScore() {
                return chartScore;
            }

            public String getLevel() {
                return level;
            }
        }

        /**
         * Change of one detect type against the previous scan: vsResult "up", "keep" or "down".
         */
        public static class ImproveListDTO implements Serializable {
            private String detectName;
            private String vsResult;

            public String getDetectName() {
                return detectName;
            }

            public String getVsResult() {
                return vsResult;
            }
        }
    }
}
