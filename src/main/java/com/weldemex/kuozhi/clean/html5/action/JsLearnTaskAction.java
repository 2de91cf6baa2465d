/*
 * Opens a lesson task that the page asks for. The parsed message supplies a course id for a new
 * LessonLearnTaskHelper and a task id for its lookup.
 */
package com.weldemex.kuozhi.clean.html5.action;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.clean.bean.html5.JsLearnTask;
import com.weldemex.kuozhi.clean.bean.html5.JsMessage;
import com.weldemex.kuozhi.clean.html5.JsAction;
import com.weldemex.kuozhi.clean.utils.LessonLearnTaskHelper;

public class JsLearnTaskAction extends JsAction<JsMessage<JsLearnTask>> {

    public static final String ACTION = "kuozhi_learn_task";

    private LessonLearnTaskHelper learnTaskHelper;

    @Override
    protected void handleAction(AppCompatActivity context, JsMessage<JsLearnTask> jsData) {
        // A new helper replaces the field on each call. A message without a data object throws a
        // NullPointerException here.
        learnTaskHelper = new LessonLearnTaskHelper(context, jsData.getData().courseId);
        learnTaskHelper.getCourseProjectAndCourseTaskBean(jsData.getData().taskId);
    }



}
