package com.weldemex.kuozhi.clean.module.base.standard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.module.user.login.LoginActivity;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the screens: receives the app's EventBus messages while it exists.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onReceiveMessage(MessageEvent event) {
    }

    /**
     * A logged-in request was refused (401): forget the login and ask for it again.
     */
    public void onCredentialExpired(MessageEvent event) {
        if (event.getType() == 401 && WeldemexApp.app.token != null) {
            ApiTokenUtils.removeToken(this);
            LoginActivity.startLogin(this);
        }
    }
}
