/*
 * Checked exception holding a message; the photo actions raise it for undersized dimensions.
 */
package com.weldemex.kuozhi.clean.html5.exception;

public class PhotoParamsErrorException extends Exception {

    public PhotoParamsErrorException(String message) {
        super(message);
    }
}
