/*
 * Checked exception that carries only a message.
 */
package com.weldemex.kuozhi.clean.html5.exception;

public class NotLoginException extends Exception {

    public NotLoginException(String message) {
        super(message);
    }
}
