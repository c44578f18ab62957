package com.nordevex.aicamera.bean;

import java.util.List;

/**
 * Spot / pockmark drawText: each category holds its class and rects of four floats
 * (left, top, right, bottom).
 */
public class BandianBean {
    private List<CategoryDTO> category;

    public List<CategoryDTO> getCategory() {
        return category;
    }

    public static class CategoryDTO {
        private String cls;
        private List<List<Float>> rects;

        public String getCls() {
            return cls;
        }

        public List<List<Float>> getRects() {
            return rects;
        }
    }
}
