/*
 * Error response body: a success flag plus an Error, which extends Throwable so it can travel as
 * an exception, carrying its own message, an int code and an isShowToast flag that starts true.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * 目前主要针对403而使用的结果类，有特殊需求的Error可使用
 */
public class ErrorResult implements Serializable {

    public Boolean success;
    public Error error;


    public static class Error extends Throwable {
        public String message;
        public int code;
        public boolean isShowToast = true;

        public Error() {
        }

        public Error(Throwable throwable) {
            super(throwable);
        }

        @Override
        public String toString() {
            return "Error{" +
                    "message='" + message + '\'' +
                    ", code=" + code +
                    '}';
        }
    }
}
