package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * The media of a course task, as the task media endpoint returns it.
 */
public class TaskMedia implements Serializable {
    /**
     * The reference fields stay null whenever the answer leaves them out.
     */
    public int id;
    public String mediaType;
    public String mediaSource;
    public String mediaUri;
}
