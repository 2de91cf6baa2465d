package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * One member in a course's member list.
 */
public class Member implements Serializable {
    public int id;
    public int courseId;
    public String role;
    /**
     * null when the body has no user.
     */
    public User user;
}
