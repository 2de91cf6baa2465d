package com.weldemex.kuozhi.clean.module.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.R;

/**
 * The school's H5 pages (live timetable, study history, today's lives): loads the url it was
 * opened with, under a bar showing the url.
 */
public class HTML5WebViewActivity extends AppCompatActivity {

    private static final String URL = "web_url";

    public static void toActivity(Context context, String url) {
        Intent intent = new Intent(context, HTML5WebViewActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String url = getIntent().getStringExtra(URL);
        ((TextView) findViewById(R.id.tv_info)).setText(url);
        ((WebView) findViewById(R.id.web_view)).loadUrl(url);
    }
}
