package com.weldemex.kuozhi.clean.bean;

/**
 * A flat error body: {"message": "..."}.
 */
public class Error {
    /**
     * null when the body has no "message".
     */
    public String message;
}
