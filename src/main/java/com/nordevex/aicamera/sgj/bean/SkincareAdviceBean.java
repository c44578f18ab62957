/*
 * Mutable holder for skincare advice values: an intensity and text, sensitive, skin-type and aging
 * strings, today's template, gear and completion flag, a list of color words, and month and week
 * counters. The class has no logic, and each accessor reads or writes one field directly. Fields
 * keep Java defaults until set: the ints read 0, hasSolution reads false, and the strings, list
 * and boxed Boolean read null.
 */
package com.nordevex.aicamera.sgj.bean;

import java.util.List;

public class SkincareAdviceBean {
    private String intensity;
    private String text;
    /**
     * Like the week counters below, these are primitive ints, so a value that was never set reads
     * as 0 instead of null.
     */
    private int monthDanwenNum;
    private int monthJinzhiNum;
    /**
     * A primitive flag, so it reads false until it is set.
     */
    private boolean hasSolution;
    private String sensitiveType;
    private String nlsgjSkinType;
    private String nlsgjAgingLevel;
    /**
     * Each Complete count pairs with the total of the same period, but nothing here keeps it at or
     * below that total.
     */
    private int monthCompleteDanwenNum;
    private int monthCompleteJinzhiNum;
    private int weekDanwenNum;
    private int weekJinzhiNum;
    private int weekCompleteDanwenNum;
    private int weekCompleteJinzhiNum;
    private String todaySkincareTemplate;
    private String todaySkincareGear;
    /**
     * A boxed Boolean gives three states, and null means it was never set.
     */
    private Boolean todayPlanIsComplete;
    /**
     * Unlike SurveyBean's lists, this starts as null, not as an empty list.
     */
    private List<String> colorWords;

    public String getIntensity() {
        return intensity;
    }

    public void setIntensity(String intensity) {
        this.intensity = intensity;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getMonthDanwenNum() {
        return monthDanwenNum;
    }

    public void setMonthDanwenNum(int monthDanwenNum) {
        this.monthDanwenNum = monthDanwenNum;
    }

    public int getMonthJinzhiNum() {
        return monthJinzhiNum;
    }

    public void setMonthJinzhiNum(int monthJinzhiNum) {
        this.monthJinzhiNum = monthJinzhiNum;
    }

    public boolean isHasSolution() {
        return hasSolution;
    }

    public void setHasSolution(boolean hasSolution) {
        this.hasSolution = hasSolution;
    }

    public String getSensitiveType() {
        return sensitiveType;
    }

    public void setSensitiveType(String sensitiveType) {
        this.sensitiveType = sensitiveType;
    }

    public String getNlsgjSkinType() {
        return nlsgjSkinType;
    }

    public void setNlsgjSkinType(String nlsgjSkinType) {
        this.nlsgjSkinType = nlsgjSkinType;
    }

    public String getNlsgjAgingLevel() {
        return nlsgjAgingLevel;
    }

    public void setNlsgjAgingLevel(String nlsgjAgingLevel) {
        this.nlsgjAgingLevel = nlsgjAgingLevel;
    }

    public int getMonthCompleteDanwenNum() {
        return monthCompleteDanwenNum;
    }

    public void setMonthCompleteDanwenNum(int monthCompleteDanwenNum) {
        this.monthCompleteDanwenNum = monthCompleteDanwenNum;
    }

    public int getMonthCompleteJinzhiNum() {
        return monthCompleteJinzhiNum;
    }

    public void setMonthCompleteJinzhiNum(int monthCompleteJinzhiNum) {
        this.monthCompleteJinzhiNum = monthCompleteJinzhiNum;
    }

    public int getWeekDanwenNum() {
        return weekDanwenNum;
    }

    public void setWeekDanwenNum(int weekDanwenNum) {
        this.weekDanwenNum = weekDanwenNum;
    }

    public int getWeekJinzhiNum() {
        return weekJinzhiNum;
    }

    public void setWeekJinzhiNum(int weekJinzhiNum) {
        this.weekJinzhiNum = weekJinzhiNum;
    }

    public int getWeekCompleteDanwenNum() {
        return weekCompleteDanwenNum;
    }

    public void setWeekCompleteDanwenNum(int weekCompleteDanwenNum) {
        this.weekCompleteDanwenNum = weekCompleteDanwenNum;
    }

    public int getWeekCompleteJinzhiNum() {
        return weekCompleteJinzhiNum;
    }

    public void setWeekCompleteJinzhiNum(int weekCompleteJinzhiNum) {
        this.weekCompleteJinzhiNum = weekCompleteJinzhiNum;
    }

    public String getTodaySkincareTemplate() {
        return todaySkincareTemplate;
    }

    public void setTodaySkincareTemplate(String todaySkincareTemplate) {
        this.todaySkincareTemplate = todaySkincareTemplate;
    }

    public String getTodaySkincareGear() {
        return todaySkincareGear;
    }

    public void setTodaySkincareGear(String todaySkincareGear) {
        this.todaySkincareGear = todaySkincareGear;
    }

    /**
     * Returns the Boolean as stored. Using the result directly in an if or a negation unboxes it
     * and throws NullPointerException when the value is unset.
     */
    public Boolean isTodayPlanIsComplete() {
        return todayPlanIsComplete;
    }

    public void setTodayPlanIsComplete(Boolean todayPlanIsComplete) {
        this.todayPlanIsComplete = todayPlanIsComplete;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean.
     */
    public List<String> getColorWords() {
        return colorWords;
    }

    /**
     * Keeps the caller's list by reference without copying it.
     */
    public void setColorWords(List<String> colorWords) {
        this.colorWords = colorWords;
    }
}
