package com.nordevex.aicamera.sgj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of skincare-knowledge articles.
 */
public class KnowlefgeListBean {
    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    /**
     * One article. Serializable because it is passed as the "knowlefge" extra. coverImg and
     * contentUrl are relative to the resource address; knowledgeType is "H5" or "IMAGE".
     */
    public static class RecordsDTO implements Serializable {
        private String knowledgeNo;
        private String knowledgeTitle;
        private String knowledgeType;
        private String coverImg;
        private String contentUrl;
        private String publishTime;

        public String getKnowledgeNo() {
            return knowledgeNo;
        }

        public String getKnowledgeTitle() {
            return knowledgeTitle;
        }

        public String getKnowledgeType() {
            return knowledgeType;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getPublishTime() {
            return publishTime;
        }
    }
}
