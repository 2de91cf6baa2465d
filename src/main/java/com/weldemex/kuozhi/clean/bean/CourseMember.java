package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * The user's membership of a course; null fields when the user has not joined.
 */
public class CourseMember implements Serializable {
    public int id;
    public int courseId;
    public User user;
    public String role;
    public String deadline;
    public Access access;

    /**
     * Whether the member may learn now: code "success", or the reason why not.
     */
    public static class Access implements Serializable {
        /**
         * Compare with equals("success"); the code is a string.
         */
        public String code;
        public String msg;
    }
}
