/*
 * Holds one help entry, a question and its answer, both as plain strings with a getter and a
 * setter for each.
 */
package com.melvarix.zkungfu.entity;

/**
 * 帮助问题和答案
 */
public class HelpContent {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
