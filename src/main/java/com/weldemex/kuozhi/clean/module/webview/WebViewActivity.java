package com.weldemex.kuozhi.clean.module.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.R;

/**
 * A web page: loads the url it was opened with, under a bar showing the url when asked to.
 */
public class WebViewActivity extends AppCompatActivity {

    /**
     * Extra keys shared with HTML5WebViewActivity, which fills the same intent.
     */
    protected static final String URL = "web_url";
    protected static final String SHOW_TITLE = "show_title";

    public static void toActivity(Context context, String url, boolean showTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(SHOW_TITLE, showTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String url = getIntent().getStringExtra(URL);
        TextView title = findViewById(R.id.tv_info);
        title.setText(url);
        // The bar stays hidden unless asked for; a missing extra reads as false.
        title.setVisibility(getIntent().getBooleanExtra(SHOW_TITLE, false) ? View.VISIBLE : View.GONE);
        WebView webView = findViewById(R.id.web_view);
        // Subclass setup runs before loadUrl, so settings and JavaScript interfaces are in place
        // for the first page.
        initWebView(webView);
        webView.loadUrl(url);
    }

    /**
     * Sets up the web view before the page loads.
     */
    protected void initWebView(WebView webView) {
    }
}
