package com.weldemex.kuozhi.homework.model;

/**
 * An exercise or homework as the v3 API gives it with one of the user's results: the result's id
 * is what the submit and review calls take.
 */
public class HWBean_v3 extends HWBean {

    /**
     * No setter: it holds what the response filled in, else 0.
     */
    private int resultId;

    public int getResultId() {
        return resultId;
    }
}
