/*
 * Handles the page's close request by finishing the hosting activity; the JSON payload is ignored
 * and never parsed.
 */
package com.weldemex.kuozhi.clean.html5.action;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.clean.html5.JsAction;

public class JsClose extends JsAction{

    public static final String ACTION = "kuozhi_close";

    @Override
    protected void handleAction(AppCompatActivity context, String jsData) {
        context.finish();
    }
}
