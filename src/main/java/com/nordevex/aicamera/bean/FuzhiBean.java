/*
 * Parsed reply data with no setters: category lists zone entries, each pairing a zone class name
 * with an oil score.
 */
package com.nordevex.aicamera.bean;

import java.util.List;

/**
 * Skin-type oil values per face zone.
 */
public class FuzhiBean {
    private List<CategoryDTO> category;

    public List<CategoryDTO> getCategory() {
        return category;
    }

    public static class CategoryDTO {
        private String cls;
        /**
         * A primitive double, so it reads 0.0 unless the reply sets it.
         */
        private double oil_score;

        public String getCls() {
            return cls;
        }

        public double getOil_score() {
            return oil_score;
        }
    }
}
