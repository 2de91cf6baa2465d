package com.weldemex.kuozhi.homework.model;

import java.io.Serializable;
import java.util.List;

/**
 * A question of an exercise or homework: single choice, multiple choice or true/false, its choices,
 * the user's answer (choice indexes as text) and, once graded, its result.
 */
public class HWQuestionBean implements Serializable {

    private int id;
    /**
     * "single_choice", "choice" (multiple) or "determine" (true/false), as ExerciseActivity reads
     * it.
     */
    private String type;
    private String stem;
    private List<String> choices;
    /**
     * Choice indexes as decimal text, "0" for the first choice; ExerciseActivity checks a button
     * when its index is listed and rebuilds this list on every pick.
     */
    private List<String> answer;
    private Result result;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStem() {
        return stem;
    }

    public List<String> getChoices() {
        return choices;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        /**
         * "right", "wrong" or "noAnswer".
         */
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
