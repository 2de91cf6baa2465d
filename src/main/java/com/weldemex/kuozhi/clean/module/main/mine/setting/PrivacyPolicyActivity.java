package com.weldemex.kuozhi.clean.module.main.mine.setting;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.WeldemexApp;

/**
 * Shows the privacy policy, a page on the school host, in a web view.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        WebView webView = findViewById(R.id.web_view);
        // A subclass can load another page by overriding initWebviewUrl.
        webView.loadUrl(initWebviewUrl());
    }

    /**
     * The page to load; the school's default privacy policy.
     */
    protected String initWebviewUrl() {
        // Host and path are joined with no separator, so the path string must carry its own.
        return WeldemexApp.app.host + getString(R.string.privacy_policy_path);
    }

    /**
     * The app's own privacy policy, for an app that has one.
     */
    protected String getCustomUrl() {
        // A subclass can return this from initWebviewUrl to load the custom page.
        return WeldemexApp.app.host + getString(R.string.custom_privacy_policy_path);
    }
}
