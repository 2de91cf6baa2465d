package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * A review of a course or classroom.
 */
public class Review implements Serializable {
    /**
     * Serializable, so every field type, User included, must be serializable too.
     */
    public int id;
    public String content;
    public int rating;
    public String createdTime;
    public User user;
}
