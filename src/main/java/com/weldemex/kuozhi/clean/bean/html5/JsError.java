package com.weldemex.kuozhi.clean.bean.html5;

/**
 * An error code and message, sent to the page or reported by it.
 */
public class JsError {
    /**
     * The code is a string, not a number, so compare codes with equals.
     */
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
