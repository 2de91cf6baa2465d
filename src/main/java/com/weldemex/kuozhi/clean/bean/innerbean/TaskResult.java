package com.weldemex.kuozhi.clean.bean.innerbean;

import java.io.Serializable;

/**
 * The user's result on a task; status "finish" when done.
 */
public class TaskResult implements Serializable {
    public int id;
    /**
     * Compare with "finish" using equals, and allow for status being null.
     */
    public String status;
}
