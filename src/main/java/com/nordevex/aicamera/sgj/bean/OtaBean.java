package com.nordevex.aicamera.sgj.bean;

import java.util.List;

/**
 * Firmware files offered for upgrade.
 */
public class OtaBean {
    private List<ObjectSummariesDTO> objectSummaries;

    public List<ObjectSummariesDTO> getObjectSummaries() {
        return objectSummaries;
    }

    /**
     * One file: key "<folder>/<file>.bin", relative to the resource address, and its size in
     * bytes.
     */
    public static class ObjectSummariesDTO {
        private String key;
        private double size;

        public String getKey() {
            return key;
        }

        public double getSize() {
            return size;
        }
    }
}
