package com.weldemex.kuozhi.clean.bean.course;

import java.io.Serializable;

/**
 * A course as the old local cache keeps it ("course-" + id in data_cache).
 */
public class Course implements Serializable {
    /**
     * Without a serialVersionUID, any field change alters the default serialization id.
     */
    public int id;
    public String title;
    public String courseSetTitle;
    public String largePicture;
}
