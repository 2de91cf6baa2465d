/*
 * Error body holding one Error whose code is a string, unlike ErrorResult's int code. Its public
 * message field is separate from Throwable's detail message, so getMessage does not return it.
 */
package com.weldemex.kuozhi.clean.bean;

/**
 * 目前主要针对404而使用的结果类，有特殊需求的Error可使用
 */
public class SimpleError {

    public Error error;


    public static class Error extends Throwable {
        public String message;
        public String code;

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
