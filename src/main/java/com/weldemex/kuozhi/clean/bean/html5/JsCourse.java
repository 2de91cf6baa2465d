/*
 * Carries a course id and course set id, each possibly null.
 */
package com.weldemex.kuozhi.clean.bean.html5;

public class JsCourse {
    public Integer courseId;
    public Integer courseSetId;
}
