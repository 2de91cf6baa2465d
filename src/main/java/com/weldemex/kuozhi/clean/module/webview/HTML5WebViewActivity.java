/*
 * Extends WebViewActivity so H5 pages get JavaScript and a JsBridge exposed under JsBridge.NAME.
 * The parent's onCreate calls initWebView before loading the url, so the bridge and both bus
 * subscriptions exist before the page runs. Events posted to RxBus are forwarded to the page
 * through mBridge.answer. Photos from the camera or the picker come back through onActivityResult
 * and go to the page through mBridge.sendImage. EventBus MessageEvents of type NATIVE_HEADER drive
 * the title bar, and onDestroy releases both subscriptions.
 */
package com.weldemex.kuozhi.clean.module.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.html5.JsTitle;
import com.weldemex.kuozhi.clean.html5.JsBridge;
import com.weldemex.kuozhi.clean.html5.RxBus;
import com.weldemex.kuozhi.clean.html5.action.JsSelectPhoto;
import com.weldemex.kuozhi.clean.html5.action.JsTakePhoto;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import rx.Subscription;

/**
 * The school's H5 pages (live timetable, study history, today's lives): a web page under a bar
 * showing its url. The page talks to the app through {@link JsBridge}; the actions' answers come
 * through RxBus and go back to the page.
 */
public class HTML5WebViewActivity extends WebViewActivity {

    /**
     * The MessageEvent type that onReceiveMessage reacts to; events of any other type are ignored.
     */
    private static final int NATIVE_HEADER = 48;

    private JsBridge mBridge;
    private Subscription mSubscription;
    /**
     * Set through setCameraFile before the camera is started, and read when a JsTakePhoto result
     * comes back OK.
     */
    private File mCameraFile;

    public static void toActivity(Context context, String url) {
        Intent intent = new Intent(context, HTML5WebViewActivity.class);
        intent.putExtra(URL, url);
        // Always starts with the bar shown; onReceiveMessage may hide it later at the page's
        // request.
        intent.putExtra(SHOW_TITLE, true);
        context.startActivity(intent);
    }

    @Override
    protected void initWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        mBridge = new JsBridge(this);
        webView.addJavascriptInterface(mBridge, JsBridge.NAME);
        // Every RxBus event is passed to the bridge together with this web view. An error is
        // printed and, as in RxJava, ends the subscription; onDestroy releases it.
        mSubscription = RxBus.getInstance().toObservable()
                .subscribe(event -> mBridge.answer(webView, event), Throwable::printStackTrace);
        // Registering makes onReceiveMessage receive events on the main thread; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    /** The file the camera writes the photo to. */
    public void setCameraFile(File file) {
        mCameraFile = file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker sends nothing to the page.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == JsTakePhoto.REQUEST_CODE && mCameraFile != null) {
            mBridge.sendImage(mCameraFile);
        } else if (requestCode == JsSelectPhoto.REQUEST_CODE && data != null) {
            List<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // Only the first selected path is sent, even when the picker returns several.
            if (paths != null && !paths.isEmpty()) {
                mBridge.sendImage(new File(paths.get(0)));
            }
        }
    }

    /** Shows or hides the native title bar as the page asks. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent event) {
        // Only header events that have a body are handled. The body is cast to JsTitle, so events
        // of this type must carry one.
        if (event.getType() != NATIVE_HEADER || event.getMessageBody() == null) {
            return;
        }
        JsTitle title = (JsTitle) event.getMessageBody();
        TextView bar = findViewById(R.id.tv_info);
        // A null title keeps the bar's current text, which starts as the url.
        if (title.title != null) {
            bar.setText(title.title);
        }
        // Only a needNativeHeader value of 1 shows the bar; any other value hides it.
        bar.setVisibility(title.needNativeHeader == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Stops bus events from reaching the web view of a page that is being destroyed.
        mSubscription.unsubscribe();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
