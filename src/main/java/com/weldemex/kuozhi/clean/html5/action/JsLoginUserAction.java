/*
 * Answers the page's request for the signed-in user. If user info exists, it posts the app's token
 * in an H5User on RxBus. Otherwise, depending on the force flag, it either opens login or reports
 * a not-logged-in error.
 */
package com.weldemex.kuozhi.clean.html5.action;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.clean.bean.html5.H5User;
import com.weldemex.kuozhi.clean.bean.html5.JsMessage;
import com.weldemex.kuozhi.clean.bean.html5.JsUser;
import com.weldemex.kuozhi.clean.html5.HandleResult;
import com.weldemex.kuozhi.clean.html5.JsAction;
import com.weldemex.kuozhi.clean.html5.RxBus;
import com.weldemex.kuozhi.clean.html5.exception.NotLoginException;
import com.weldemex.kuozhi.clean.module.user.login.LoginActivity;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;

public class JsLoginUserAction extends JsAction<JsMessage<JsUser>> {

    public static final String ACTION = "kuozhi_login_user";

    @Override
    protected void handleAction(AppCompatActivity context, JsMessage<JsUser> jsData) {

        HandleResult result = new HandleResult();
        H5User h5User = new H5User();

        // Whether user info exists decides the branch, but the token comes from
        // WeldemexApp.app.token, not from that info.
        if (ApiTokenUtils.getUserInfo() != null) {
            h5User.setToken(WeldemexApp.app.token);
            result.setData(h5User);
            RxBus.getInstance().post(result);
            return;
        }

        // Integer.valueOf(1).equals handles a null force without unboxing. Null, 0 or any value
        // other than 1 takes the error branch.
        if (Integer.valueOf(1).equals(jsData.getData().force)) {
            LoginActivity.startLogin(context);
        } else {
            // handleError matches NotLoginException and posts a JsError with code 10001 on RxBus.
            handleError(JsLoginUserAction.class, context, new NotLoginException("用户未登录"));
        }
    }
}
