package com.weldemex.kuozhi.clean.bean;

import com.weldemex.kuozhi.clean.bean.innerbean.Cover;

import java.io.Serializable;

/**
 * A classroom: a bundle of courses the user joins as a whole.
 */
public class ClassroomBean extends SimpleError implements Serializable {
    public int id;
    public String title;
    public String about;
    /**
     * The cover is an object, not a single string.
     */
    public Cover cover;
    public int courseNum;
    public int studentNum;
}
