/*
 * Opens the course screen for the course id that the page sends in its parsed message.
 */
package com.weldemex.kuozhi.clean.html5.action;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.clean.bean.html5.JsCourse;
import com.weldemex.kuozhi.clean.bean.html5.JsMessage;
import com.weldemex.kuozhi.clean.html5.JsAction;
import com.weldemex.kuozhi.clean.module.courseset.CourseSetActivity;

public class JsLinkCourseAction extends JsAction<JsMessage<JsCourse>>{

    public static final String ACTION = "kuozhi_course";

    @Override
    protected void handleAction(AppCompatActivity context, JsMessage<JsCourse> jsData) {
        // A message without a data object throws a NullPointerException here.
        CourseSetActivity.launchCourse(context, jsData.getData().courseId);
    }
}
