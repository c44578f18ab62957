package com.nordevex.aicamera.sgj.bean;

import java.io.Serializable;

/**
 * One answered survey question: the question's configKey, the chosen answer's order and its
 * score. Serializable because SurveyBean carries lists of it as an extra.
 */
public class AnswersBean implements Serializable {
    private String configKey;
    private String order;
    private double score;

    public AnswersBean(String configKey, String order, double score) {
        this.configKey = configKey;
        this.order = order;
        this.score = score;
    }
}
