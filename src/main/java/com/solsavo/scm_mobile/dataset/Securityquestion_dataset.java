/*
 * Pairs a security question's id with its text; both public fields start as empty strings, so an
 * unset record returns "" rather than null.
 */
package com.solsavo.scm_mobile.dataset;

public class Securityquestion_dataset {

public String QuestionId="";

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String Question="";
}
