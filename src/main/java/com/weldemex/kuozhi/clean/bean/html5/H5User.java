package com.weldemex.kuozhi.clean.bean.html5;

/**
 * The logged-in user as the page gets it: the login's token.
 */
public class H5User {
    private String token;

    /**
     * No getter exists, so only reflection or serialization can read token.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
