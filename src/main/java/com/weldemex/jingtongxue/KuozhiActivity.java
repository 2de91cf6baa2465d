/*
 * Startup activity that, right after the parent onCreate, requests a token for the app's host and
 * saves it through ApiTokenUtils. It replaces the parent's startAnim with a direct call to
 * startSplash.
 */
package com.weldemex.jingtongxue;

import android.os.Bundle;
import android.text.TextUtils;

import com.weldemex.kuozhi.clean.bean.Token;
import com.weldemex.kuozhi.clean.biz.service.school.SchoolServiceImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.main.start.StartActivity;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;

public class KuozhiActivity extends StartActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindApiToken();
    }

    private void bindApiToken() {
        new SchoolServiceImpl().getToken(WeldemexApp.app.host)
                .subscribe(new SubscriberProcessor<Token>() {
                    @Override
                    public void onNext(Token token) {
                        // A null token or an empty token string is skipped, so saveApiToken is
                        // only ever called with a non-empty value.
                        if (token == null || TextUtils.isEmpty(token.token)) {
                            return;
                        }
                        ApiTokenUtils.saveApiToken(KuozhiActivity.this, token.token);
                    }
                });
    }

    @Override
    protected void startAnim() {
        startSplash();
    }

}
