/*
 * Holds one page of message rows with no setters; this page type carries only records, with no
 * total or page count.
 */
package com.nordevex.aicamera.bean;

import java.util.List;

/**
 * One page of the user's messages (1022 / 1111).
 */
public class GetMessageListByUserBean {
    /**
     * No default list is set, so this is null when the reply has no records key.
     */
    private List<RowsBean> records;

    public List<RowsBean> getRecords() {
        return records;
    }

    public static class RowsBean {
        /**
         * "0" or "1"; selects the row icon.
         */
        private String messageType;
        /**
         * Kept as raw text; no date parsing happens here.
         */
        private String createTime;
        private String content;
        /**
         * 0 means unread.
         */
        private int status;

        public String getMessageType() {
            return messageType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }
    }
}
