package com.weldemex.kuozhi.homework.model;

import java.io.Serializable;
import java.util.List;

/**
 * An exercise or homework with its questions; status is the user's latest result on it ("none",
 * "doing", "reviewing" or "finished").
 */
public class HWBean implements Serializable {

    /**
     * There are no setters; this class only exposes values already in its fields.
     */
    private int id;
    private String title;
    private String status;
    private List<HWQuestionBean> items;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The raw server string; SummaryServiceImpl turns a null or unknown value into STATUS_NONE.
     */
    public String getStatus() {
        return status;
    }

    public List<HWQuestionBean> getItems() {
        return items;
    }
}
