/*
 * Robolectric tests of the JavaScript bridge on the HTML5 web page. openPage starts
 * HTML5WebViewActivity on the live-table URL from a bare host and keeps its controller, so either
 * a test or closePage destroys it. post builds the JSON message the page's script would send to
 * the JsBridge interface, with a new callback name each call, then idles the main looper. answer
 * waits until the WebView is asked to evaluate "javascript:<callback>(...)" and parses the
 * argument as a JSON object, and ask joins the two for actions that reply at once.
 */
package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.html5.HandleResult;
import com.weldemex.kuozhi.clean.html5.JsBridge;
import com.weldemex.kuozhi.clean.html5.RxBus;
import com.weldemex.kuozhi.clean.module.courseset.CourseSetActivity;
import com.weldemex.kuozhi.clean.module.webview.HTML5WebViewActivity;
import com.weldemex.kuozhi.clean.utils.H5RouterHelper;
import com.weldemex.kuozhi.v3.WeldemexApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class WebBridgeTest extends SchoolServerTestBase {

    private ActivityController<HTML5WebViewActivity> controller;
    private HTML5WebViewActivity page;
    private WebView webView;
    /**
     * Counts posted messages so each gets its own callback name, such as answer1 then answer2, and
     * answer can tell replies apart.
     */
    private int asked;

    @Before
    public void openPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HTML5WebViewActivity.toActivity(host, H5RouterHelper.getLiveTableUrl());
        controller = Robolectric.buildActivity(HTML5WebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        page = controller.get();
        webView = page.findViewById(R.id.web_view);
    }

    @After
    public void closePage() {
        // Skips a page that the test has already destroyed itself.
        if (!page.isDestroyed()) {
            controller.destroy();
        }
    }

    /** Posts a message as the page's JavaScript does; returns the page's callback name for it. */
    private String post(String action, String data) {
        String callback = "answer" + ++asked;
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface(JsBridge.NAME);
        // The data is spliced in as it is, so callers must pass valid JSON such as "{}".
        bridge.postMessage("{\"action\":\"" + action + "\",\"data\":" + data + ",\"callback\":\"" + callback + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        return callback;
    }

    /** What the app had the WebView evaluate for the callback: the object handed to it. */
    private JsonObject answer(String callback) {
        String call = "javascript:" + callback + "(";
        // String.valueOf turns null, meaning nothing evaluated yet, into "null", which never
        // matches the prefix, so polling continues.
        waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith(call));
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // Strips the prefix and the closing parenthesis: "javascript:answer1({...})" leaves
        // "{...}".
        return new JsonParser().parse(js.substring(call.length(), js.length() - 1)).getAsJsonObject();
    }

    private JsonObject ask(String action, String data) {
        return answer(post(action, data));
    }

    @Test
    public void deviceInfoAnswersThePage() {
        JsonObject device = ask("kuozhi_device_info", "{}");
        assertEquals("Android", device.get("platform").getAsString());
        assertEquals("Android " + Build.VERSION.RELEASE, device.get("version").getAsString());
        assertEquals(Build.MODEL, device.get("device").getAsString());
    }

    @Test
    public void loginUserIsTheTokenOnlyWhenLoggedIn() {
        // Logged out, the action answers code 10001; with force 1 it opens the login screen
        // instead.
        assertEquals("10001", ask("kuozhi_login_user", "{}").get("code").getAsString());
        post("kuozhi_login_user", "{\"force\":1}");
        assertEquals(CustomLoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        login("xiaoming", "xm123456");
        // After login the answer carries the same token the app saved.
        assertEquals(WeldemexApp.app.token, ask("kuozhi_login_user", "{}").get("token").getAsString());
    }

    @Test
    public void nativeHeaderHidesAndShowsTheTitleBar() {
        TextView bar = page.findViewById(R.id.tv_info);
        post("kuozhi_native_header", "{\"needNativeHeader\":0}");
        assertEquals(View.GONE, bar.getVisibility());
        post("kuozhi_native_header", "{\"title\":\"直播课表\",\"needNativeHeader\":1}");
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("直播课表", bar.getText().toString());
    }

    @Test
    public void aCourseLinkOpensThatCoursesCourseSet() {
        post("kuozhi_course", "{\"courseId\":11}");
        TextView info = startedScreen(page, CourseSetActivity.class).findViewById(R.id.tv_info);
        // The course set screen loads course 11 from the server, so the test waits for its title
        // text to appear.
        waitFor(() -> info.getText().toString().startsWith("Python 编程入门"));
    }

    @Test
    public void closeFinishesThePageWhichThenStopsAnswering() {
        post("kuozhi_close", "{}");
        assertTrue(page.isFinishing());

        controller.destroy();
        // After destroy, a result posted on RxBus must not reach the WebView, so no JavaScript is
        // evaluated at all.
        RxBus.getInstance().post(new HandleResult(new JsonObject()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void aPickedPhotoComesBackAsPngOfTheAskedSize() throws Exception {
        // Before storage permission is granted, selecting a photo answers code 11001 at once.
        assertEquals("11001", ask("kuozhi_select_photo", "{\"width\":99,\"height\":200}").get("code").getAsString());

        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String callback = post("kuozhi_select_photo", "{\"width\":120,\"height\":100}");
        ShadowActivity.IntentForResult selectorStart = shadowOf(page).getNextStartedActivityForResult();
        // The page is expected to start the image selector with request code 10002.
        assertEquals(10002, selectorStart.requestCode);
        Activity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, selectorStart.intent).setup().get();

        // A 300 by 200 PNG is written as the picked file, a size other than the 120 by 100 asked
        // for.
        File image = File.createTempFile("photo", ".png");
        try (OutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(selector).getNextStartedActivityForResult().intent;
        // The selector gets the file back as a picker result, and its own result is then delivered
        // to the page under the original intent.
        shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadowOf(page).receiveResult(selectorStart.intent, shadowOf(selector).getResultCode(),
                shadowOf(selector).getResultIntent());

        byte[] png = Base64.decode(answer(callback).get("image").getAsString(), Base64.DEFAULT);
        Bitmap sent = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The image sent to the callback has the asked 120 by 100 size, not the file's 300 by 200.
        assertEquals(120, sent.getWidth());
        assertEquals(100, sent.getHeight());
    }
}
