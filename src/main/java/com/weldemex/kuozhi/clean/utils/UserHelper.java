package com.weldemex.kuozhi.clean.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.weldemex.kuozhi.clean.api.LessonApi;
import com.weldemex.kuozhi.clean.bean.User;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SimpleSubscriber;
import com.weldemex.kuozhi.clean.module.user.login.LoginActivity;
import com.weldemex.kuozhi.v3.WeldemexApp;

import rx.schedulers.Schedulers;

public class UserHelper {

    public static boolean isLogin() {
        // Reads the in-memory token that ApiTokenUtils.saveToken sets and removeToken clears.
        return !TextUtils.isEmpty(WeldemexApp.app.token);
    }

    /**
     * True when logged in; otherwise opens the login screen and gives false.
     */
    public static boolean isLoginOrTarget(Activity activity) {
        // Callers must stop on false; the login screen is already opening.
        if (isLogin()) {
            return true;
        }
        LoginActivity.startLogin(activity);
        return false;
    }

    /**
     * The logged-in user's id, 0 when logged out.
     */
    public static int getUserId() {
        // Comes from the stored user JSON, which is parsed again on every call.
        User user = ApiTokenUtils.getUserInfo();
        return user != null ? user.id : 0;
    }

    /**
     * Adds the task to the logged-in user's study history on the server.
     */
    public static void upStudyHistory(int taskId) {
        // Logged-out users are skipped without a request.
        if (!isLogin()) {
            return;
        }
        // The request runs on the io scheduler, and its result is ignored.
        HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(LessonApi.class)
                .upStudyHistory(taskId)
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                    }
                });
    }
}
