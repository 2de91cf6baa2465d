/*
 * Carries a classroom id as an Integer, so it may be null.
 */
package com.weldemex.kuozhi.clean.bean.html5;

public class JsClassroom {
    public Integer classroomId;
}
