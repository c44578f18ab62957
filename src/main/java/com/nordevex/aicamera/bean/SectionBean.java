/*
 * Pairs an integer progress value with a list of level-scale sections taken from
 * UserAnalysisByUserImageBean.ExtData.
 */
package com.nordevex.aicamera.bean;

import java.util.List;

public class SectionBean {
    private int progress;
    /**
     * Stored by reference: the setter keeps the caller's list and the getter returns it.
     */
    private List<UserAnalysisByUserImageBean.ExtData.LevelScaleDTO> sections;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public List<UserAnalysisByUserImageBean.ExtData.LevelScaleDTO> getSections() {
        return sections;
    }

    public void setSections(List<UserAnalysisByUserImageBean.ExtData.LevelScaleDTO> sections) {
        this.sections = sections;
    }
}
