/*
 * Shows a short toast for an error the page reports; the base class parses the payload into
 * JsMessage<JsError> first.
 */
package com.weldemex.kuozhi.clean.html5.action;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.weldemex.kuozhi.clean.bean.html5.JsError;
import com.weldemex.kuozhi.clean.bean.html5.JsMessage;
import com.weldemex.kuozhi.clean.html5.JsAction;

public class JsErrorAction extends JsAction<JsMessage<JsError>>{

    public static final String ACTION = "kuozhi_h5_error";

    @Override
    protected void handleAction(AppCompatActivity context, JsMessage<JsError> jsData) {

        // A message with no data object shows nothing.
        if (jsData.getData() == null){
            return;
        }

        // Message and code are joined with no separator, so message "fail" and code "500" show as
        // "fail500".
        ToastUtils.showShort(jsData.getData().getMessage() + jsData.getData().getCode());

    }
}
