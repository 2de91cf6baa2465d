package com.weldemex.kuozhi.clean.bean.html5;

/**
 * A message from the page: the action's name, its data and the name of the page's function that
 * takes the answer.
 */
public class JsMessage<T> {
    private String action;
    /**
     * Generic T is erased at runtime, so a parser needs the full type to fill data.
     */
    private T data;
    private String callback;

    public String getAction() {
        return action;
    }

    public T getData() {
        return data;
    }

    public String getCallback() {
        return callback;
    }
}
