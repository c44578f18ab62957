package com.nordevex.aicamera.mui.bean;

import java.util.List;

/**
 * One FAQ group: its title and its children, each child a list of question/answer texts.
 */
public class QuestionBean {
    private String title;
    private List<QuestionChild> children;

    public QuestionBean(String title, List<QuestionChild> children) {
        this.title = title;
        this.children = children;
    }

    public String getTitle() {
        return title;
    }

    public List<QuestionChild> getChildren() {
        return children;
    }

    public static class QuestionChild {
        private List<Questions> questions;

        public QuestionChild(List<Questions> questions) {
            this.questions = questions;
        }

        public List<Questions> getQuestions() {
            return questions;
        }
    }

    /**
     * Three text parts shown one after another in different colours: title, contents, other.
     */
    public static class Questions {
        private String title;
        private String cotents;
        private String other;

        public Questions(String title, String cotents, String other) {
            this.title = title;
            this.cotents = cotents;
            this.other = other;
        }

        public String getTitle() {
            return title;
        }

        public String getCotents() {
            return cotents;
        }

        public String getOther() {
            return other;
        }
    }
}
