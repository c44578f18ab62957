package com.nordevex.aicamera.sgj.bean;

/**
 * One survey question as configured on the server: its key and the question itself.
 */
public class NlsgjQuestionBean {
    private String configKey;
    private QuestionBean configValue;

    public String getConfigKey() {
        return configKey;
    }

    public QuestionBean getConfigValue() {
        return configValue;
    }
}
