package com.weldemex.kuozhi.clean.bean;

/**
 * An EventBus message: a type code and an optional body.
 */
public class MessageEvent<T> {

    private T mMessageBody;
    private int mType;

    /**
     * Leaves the body null. getMessageBody returns T unchecked, so a receiver reading the wrong T
     * fails only at its cast.
     */
    public MessageEvent(int type) {
        mType = type;
    }

    public MessageEvent(T body, int type) {
        mMessageBody = body;
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public T getMessageBody() {
        return mMessageBody;
    }
}
