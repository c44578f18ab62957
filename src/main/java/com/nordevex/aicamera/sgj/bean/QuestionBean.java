/*
 * Holds one survey question with its description and its list of answers.
 */
package com.nordevex.aicamera.sgj.bean;

import java.util.List;

/**
 * One survey question with its answers. Texts start empty because callers call isEmpty() on the
 * descriptions.
 */
public class QuestionBean {
    private String question = "";
    private String questionDesc = "";
    /**
     * Unlike the texts, this list has no default, so it is null when not set.
     */
    private List<AnswersDTO> answers;

    public String getQuestion() {
        return question;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public List<AnswersDTO> getAnswers() {
        return answers;
    }

    /**
     * One selectable answer with its order, its text, its description and its score. score is 0
     * when not given.
     */
    public static class AnswersDTO {
        private String order = "";
        private String answer = "";
        private String answerDesc = "";
        private double score;

        public String getOrder() {
            return order;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAnswerDesc() {
            return answerDesc;
        }

        public double getScore() {
            return score;
        }
    }
}
