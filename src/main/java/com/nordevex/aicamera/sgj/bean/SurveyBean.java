/*
 * Serializable holder for survey results: sensitive type, skin type and aging level strings, plus
 * two answer lists. Every field starts non-null, as an empty string or an empty ArrayList,
 * although the setters still accept null. Java serialization of a non-empty list fails unless its
 * AnswersBean elements are serializable too.
 */
package com.nordevex.aicamera.sgj.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SurveyBean implements Serializable {
    private String sensitiveType = "";
    private String skinType = "";
    private String agingLevel = "";
    /**
     * The getters return these live lists, so adding answers to a returned list changes this bean.
     * The setters replace the reference outright.
     */
    private List<AnswersBean> sensitiveTypeQuestionnaireAnswers = new ArrayList<>();
    private List<AnswersBean> skinTypeQuestionnaireAnswers = new ArrayList<>();

    public String getSensitiveType() {
        return sensitiveType;
    }

    public void setSensitiveType(String sensitiveType) {
        this.sensitiveType = sensitiveType;
    }

    public String getSkinType() {
        return skinType;
    }

    public void setSkinType(String skinType) {
        this.skinType = skinType;
    }

    public String getAgingLevel() {
        return agingLevel;
    }

    public void setAgingLevel(String agingLevel) {
        this.agingLevel = agingLevel;
    }

    public List<AnswersBean> getSensitiveTypeQuestionnaireAnswers() {
        return sensitiveTypeQuestionnaireAnswers;
    }

    public void setSensitiveTypeQuestionnaireAnswers(List<AnswersBean> sensitiveTypeQuestionnaireAnswers) {
        this.sensitiveTypeQuestionnaireAnswers = sensitiveTypeQuestionnaireAnswers;
    }

    public List<AnswersBean> getSkinTypeQuestionnaireAnswers() {
        return skinTypeQuestionnaireAnswers;
    }

    public void setSkinTypeQuestionnaireAnswers(List<AnswersBean> skinTypeQuestionnaireAnswers) {
        this.skinTypeQuestionnaireAnswers = skinTypeQuestionnaireAnswers;
    }
}
