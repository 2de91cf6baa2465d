/*
 * Opens the classroom screen for the classroom id that the page sends in its parsed message.
 */
package com.weldemex.kuozhi.clean.html5.action;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.clean.bean.html5.JsClassroom;
import com.weldemex.kuozhi.clean.bean.html5.JsMessage;
import com.weldemex.kuozhi.clean.html5.JsAction;
import com.weldemex.kuozhi.clean.module.classroom.ClassroomActivity;

public class JsLinkClassroom extends JsAction<JsMessage<JsClassroom>>{

    public static final String ACTION = "kuozhi_classroom";

    @Override
    protected void handleAction(AppCompatActivity context, JsMessage<JsClassroom> jsData) {
        // A message without a data object throws a NullPointerException here.
        ClassroomActivity.launch(context, jsData.getData().classroomId);
    }
}
