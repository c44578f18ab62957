package com.nordevex.aicamera.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the skin-status list: a level label and its background, the detect type and its
 * score, an optional section title, and the reports of the group (never null).
 */
public class FzjkBean {
    private String title;
    private String typeString;
    private int icon;
    private String levelTxt;
    private int levelTxtBg;
    private int score;
    private List<UserAnalysisByUserImageBean.ReportListDTO> list = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeString() {
        return typeString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getLevelTxt() {
        return levelTxt;
    }

    public void setLevelTxt(String levelTxt) {
        this.levelTxt = levelTxt;
    }

    public int getLevelTxtBg() {
        return levelTxtBg;
    }

    public void setLevelTxtBg(int levelTxtBg) {
        this.levelTxtBg = levelTxtBg;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<UserAnalysisByUserImageBean.ReportListDTO> getList() {
        return list;
    }
}
