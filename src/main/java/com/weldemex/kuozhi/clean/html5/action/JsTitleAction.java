/*
 * Receives a title message from a web page and posts its data on the default EventBus as a
 * MessageEvent with code 48. Whichever subscriber listens for that code applies the title.
 */
package com.weldemex.kuozhi.clean.html5.action;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.html5.JsMessage;
import com.weldemex.kuozhi.clean.bean.html5.JsTitle;
import com.weldemex.kuozhi.clean.html5.JsAction;

import org.greenrobot.eventbus.EventBus;

public class JsTitleAction extends JsAction<JsMessage<JsTitle>> {

    public static final String ACTION = "kuozhi_native_header";

    @Override
    protected void handleAction(AppCompatActivity activity, JsMessage<JsTitle> message) {
        EventBus.getDefault().post(new MessageEvent<>(message.getData(), 48));
    }
}
