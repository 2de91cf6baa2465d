/*
 * Runs the parent login screen's setup, then calls setCustomInvisible once that setup has
 * finished.
 */
package com.weldemex.jingtongxue;

import android.os.Bundle;

import com.weldemex.kuozhi.clean.module.user.login.LoginActivity;

public class CustomLoginActivity extends LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomInvisible();
    }
}
