package com.weldemex.kuozhi.clean.bean;

import com.weldemex.kuozhi.clean.bean.innerbean.Cover;

import java.io.Serializable;

/**
 * A course set: the product that holds one or more courses (teaching plans).
 */
public class CourseSet implements Serializable {
    public int id;
    public String title;
    public String summary;
    public String type;
    /**
     * An object, as in ClassroomBean.
     */
    public Cover cover;
}
