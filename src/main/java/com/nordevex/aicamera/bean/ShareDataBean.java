/*
 * Read-only fields for the share card, plus a list pairing detect-type names with level names.
 */
package com.nordevex.aicamera.bean;

import java.util.List;

/**
 * Content of the share card (1028).
 */
public class ShareDataBean {
    private int score;
    private String content;
    /**
     * score and age are ints, so an absent key reads as 0; the string fields read as null.
     */
    private int age;
    private String colorName;
    private String sex;
    private List<ItemListDTO> itemList;

    public int getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public int getAge() {
        return age;
    }

    public String getColorName() {
        return colorName;
    }

    public String getSex() {
        return sex;
    }

    public List<ItemListDTO> getItemList() {
        return itemList;
    }

    /**
     * Holds names, not numbers or codes: one detect type's name and its level name.
     */
    public static class ItemListDTO {
        private String detectTypeName;
        private String levelName;

        public String getDetectTypeName() {
            return detectTypeName;
        }

        public String getLevelName() {
            return levelName;
        }
    }
}
