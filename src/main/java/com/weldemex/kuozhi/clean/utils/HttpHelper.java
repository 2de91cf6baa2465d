package com.weldemex.kuozhi.clean.utils;

public class HttpHelper {

    /**
     * Gives a url without a scheme the http one: "//a.com/b" and "a.com/b" become "http://a.com/b".
     */
    public static String completeWithHttp(String url) {
        // The url must not be null. The scheme check is case-sensitive.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return url.startsWith("//") ? "http:" + url : "http://" + url;
    }
}
