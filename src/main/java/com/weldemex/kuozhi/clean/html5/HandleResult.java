/*
 * Mutable holder for one untyped result value; action classes wrap their output in it before
 * posting it on RxBus.
 */
package com.weldemex.kuozhi.clean.html5;

public class HandleResult {
    private Object mData;

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }

    public HandleResult(Object data) {
        mData = data;
    }

    public HandleResult(){

    }
}
