package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * Result of a login or registration: the signed-in user and the session token.
 */
public class UserResult implements Serializable {

    public User user;
    /**
     * The session token sits apart from user; both are null until set.
     */
    public String token;
}
