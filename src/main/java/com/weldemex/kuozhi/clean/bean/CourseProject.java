package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * A course (teaching plan) of a course set, as the course page reads it.
 */
public class CourseProject implements Serializable {
    public int id;
    public String title;
    public String courseSetTitle;
    public CourseSet courseSet;
    public String learnMode;
    /**
     * Both kept as the server sends them: enableFinish a number, isAudioOn a string.
     */
    public int enableFinish;
    public String isAudioOn;
}
