package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * One classroom member as the v3 member list returns it.
 */
public class ClassroomMemberBean implements Serializable {
    public int id;
    public String role;
    /**
     * Gson fills this private field directly; there is no setter.
     */
    private User user;

    public User getUser() {
        return user;
    }
}
