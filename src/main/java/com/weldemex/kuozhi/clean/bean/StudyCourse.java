package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * A course (teaching plan) the user studies, with its course set and learning progress.
 */
public class StudyCourse implements Serializable {
    public int id;
    public String title;
    public CourseSet courseSet;
    /**
     * Progress as learnedNum / publishedTaskNum must guard against publishedTaskNum being 0.
     */
    public int learnedNum;
    public int publishedTaskNum;
}
