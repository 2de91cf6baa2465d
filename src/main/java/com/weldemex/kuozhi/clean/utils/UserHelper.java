package com.weldemex.kuozhi.clean.utils;

import android.text.TextUtils;

import com.weldemex.kuozhi.v3.WeldemexApp;

public class UserHelper {

    public static boolean isLogin() {
        return !TextUtils.isEmpty(WeldemexApp.app.token);
    }
}
