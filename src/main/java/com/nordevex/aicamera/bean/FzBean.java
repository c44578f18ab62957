package com.nordevex.aicamera.bean;

import java.util.List;
import java.util.Map;

/**
 * Skin-type drawText: one map per face zone, keys "cls" and "type".
 */
public class FzBean {
    private List<Map<String, String>> category;

    public List<Map<String, String>> getCategory() {
        return category;
    }
}
