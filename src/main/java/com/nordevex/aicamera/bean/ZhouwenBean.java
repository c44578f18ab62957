package com.nordevex.aicamera.bean;

import java.util.List;

/**
 * Wrinkle drawText: each category holds its class and polylines of [x, y] points.
 */
public class ZhouwenBean {
    private List<CategoryDTO> category;

    public List<CategoryDTO> getCategory() {
        return category;
    }

    public static class CategoryDTO {
        private String cls;
        private List<List<List<Integer>>> points;

        public String getCls() {
            return cls;
        }

        public List<List<List<Integer>>> getPoints() {
            return points;
        }
    }
}
