package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * A user's membership: level id, level name and seq, and the deadline kept as the string the
 * server sends.
 */
public class Vip implements Serializable {

    public int id;
    public String name;
    public int seq;
    private String deadline;

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    /**
     * The deadline as a number; 0 when it is missing or not a number.
     */
    public long getDeadline() {
        if (deadline == null) {
            return 0;
        }
        try {
            // Spaces are trimmed, so " 42 " gives 42; decimals like "4.2" and values past the long
            // range fall to 0.
            return Long.parseLong(deadline.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
