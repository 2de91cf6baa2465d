package com.weldemex.kuozhi.clean.module.webview;

import android.content.Context;
import android.content.Intent;

/**
 * The school's H5 pages (live timetable, study history, today's lives): a web page under a bar
 * showing its url.
 */
public class HTML5WebViewActivity extends WebViewActivity {

    public static void toActivity(Context context, String url) {
        Intent intent = new Intent(context, HTML5WebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(SHOW_TITLE, true);
        context.startActivity(intent);
    }
}
