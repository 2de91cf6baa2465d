/*
 * Wraps the token string that SchoolServiceImpl.getToken delivers for a host.
 */
package com.weldemex.kuozhi.clean.bean;

public class Token {
    public String token;
}
