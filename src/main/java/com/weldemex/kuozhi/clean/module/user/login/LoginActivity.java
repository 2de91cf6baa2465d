/*
 * Takes an account and a password and sends them through UserDaoImpl. On success it stores the
 * returned login through ApiTokenUtils, returns RESULT_OK and closes. The activity registers
 * itself with EventBus for its lifetime, and onReceiveStickyMessage closes it on a type 3 event,
 * the same type the success path posts. Two static entry points open it through CoreEngine, one of
 * them with a from extra.
 */
package com.weldemex.kuozhi.clean.module.user.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.UserResult;
import com.weldemex.kuozhi.clean.biz.dao.user.UserDaoImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.v3.core.CoreEngine;

import org.greenrobot.eventbus.EventBus;

import utils.ToastUtils;

/**
 * Logs in with an account and a password, keeps the login and closes; the app then posts
 * MessageEvent 3 so the pages reload for the user.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText mAccount;
    private EditText mPassword;

    public static void startLogin(Activity activity) {
        // Opens the login screen with no extras.
        CoreEngine.create(activity).runNormalPlugin("LoginActivity", activity, null);
    }

    /**
     * Opens the login screen for a page that needs it; from names that page.
     */
    public static void launch(Activity activity, String from) {
        // The lambda puts the from extra on the intent that starts the screen.
        CoreEngine.create(activity).runNormalPlugin("LoginActivity", activity,
                intent -> intent.putExtra("from", from));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mAccount = findViewById(R.id.et_account);
        mPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        // Registered here and unregistered in onDestroy, so events stop reaching a destroyed
        // screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Hides the school switch, for an app that belongs to one school.
     */
    protected void setCustomInvisible() {
        findViewById(R.id.tv_switch_school).setVisibility(android.view.View.GONE);
    }

    public void onReceiveStickyMessage(MessageEvent event) {
        // Type 3 is what a successful login posts, so another login screen that is still
        // registered closes as well.
        if (event.getType() == 3) {
            finish();
        }
    }

    private void login() {
        // Only the account is trimmed; the password is sent exactly as typed.
        String account = mAccount.getText().toString().trim();
        String password = mPassword.getText().toString();
        // If either field is empty at this point, the method stops here with a toast and sends no
        // request; an account of only spaces counts as empty.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.showShort(getString(R.string.login_input_empty));
            return;
        }
        new UserDaoImpl().login(account, password)
                .subscribe(new SubscriberProcessor<UserResult>() {
                    @Override
                    public void onNext(UserResult result) {
                        // The login is saved before finishing and before the event is posted, so
                        // pages reacting to type 3 find the new token.
                        ApiTokenUtils.saveToken(LoginActivity.this, result);
                        setResult(RESULT_OK);
                        finish();
                        // Posted after finish, which only schedules the close, so this line still
                        // runs.
                        EventBus.getDefault().post(new MessageEvent<>(3));
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        // On failure the screen stays open with the fields as entered.
                        ToastUtils.showShort(error.message);
                    }
                });
    }
}
