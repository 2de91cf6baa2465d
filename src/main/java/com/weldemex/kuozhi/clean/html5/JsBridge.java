package com.weldemex.kuozhi.clean.html5;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.clean.bean.html5.JsError;
import com.weldemex.kuozhi.clean.bean.html5.JsMessage;
import com.weldemex.kuozhi.clean.html5.action.JsCall;
import com.weldemex.kuozhi.clean.html5.action.JsClose;
import com.weldemex.kuozhi.clean.html5.action.JsDeviceInfo;
import com.weldemex.kuozhi.clean.html5.action.JsErrorAction;
import com.weldemex.kuozhi.clean.html5.action.JsLearnTaskAction;
import com.weldemex.kuozhi.clean.html5.action.JsLinkClassroom;
import com.weldemex.kuozhi.clean.html5.action.JsLinkCourseAction;
import com.weldemex.kuozhi.clean.html5.action.JsLoginUserAction;
import com.weldemex.kuozhi.clean.html5.action.JsMediaAction;
import com.weldemex.kuozhi.clean.html5.action.JsSelectPhoto;
import com.weldemex.kuozhi.clean.html5.action.JsTakePhoto;
import com.weldemex.kuozhi.clean.html5.action.JsTitleAction;

import java.io.File;

import utils.GsonUtils;

/**
 * The page's way into the app: the host adds it to its WebView under {@link #NAME}, and the page
 * calls postMessage with {"action":…,"data":{…},"callback":…}. The action named is run on the
 * main thread with the message text; its answers (a HandleResult's data, or a JsError) go back to
 * the page's callback function.
 */
public class JsBridge {

    public static final String NAME = "kuozhi";

    private final AppCompatActivity mActivity;
    private JsAction mAction;
    private String mCallback;
    private JsMediaAction mMediaAction;
    private String mMediaCallback;

    public JsBridge(AppCompatActivity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        // A message that parses to null or names no action is dropped, and the page gets no
        // answer.
        JsMessage<?> jsMessage = (JsMessage<?>) GsonUtils.parseJson(message, JsMessage.class);
        if (jsMessage == null || jsMessage.getAction() == null) {
            return;
        }
        // Action names not listed in create are dropped the same way.
        JsAction action = create(jsMessage.getAction());
        if (action == null) {
            return;
        }
        // JavaScript interface calls arrive off the main thread; the fields and the action are
        // only touched on the main thread.
        mActivity.runOnUiThread(() -> {
            // The newest message wins: its action and callback replace the previous ones, so a
            // late answer goes to the newest callback.
            mAction = action;
            mCallback = jsMessage.getCallback();
            // Photo actions are kept apart so sendImage can still reach them after later messages
            // replace mAction.
            if (action instanceof JsMediaAction) {
                mMediaAction = (JsMediaAction) action;
                mMediaCallback = mCallback;
            }
            // The action gets the whole message text and reads its own data from it.
            action.handleAction(mActivity, message);
        });
    }

    /**
     * Maps an action name to a new action, one per message; the names are the classes' ACTION
     * constants.
     */
    private static JsAction create(String name) {
        switch (name) {
            case JsClose.ACTION:
                return new JsClose();
            case JsCall.ACTION:
                return new JsCall();
            case JsDeviceInfo.ACTION:
                return new JsDeviceInfo();
            case JsErrorAction.ACTION:
                return new JsErrorAction();
            case JsLearnTaskAction.ACTION:
                return new JsLearnTaskAction();
            case JsLinkClassroom.ACTION:
                return new JsLinkClassroom();
            case JsLinkCourseAction.ACTION:
                return new JsLinkCourseAction();
            case JsLoginUserAction.ACTION:
                return new JsLoginUserAction();
            case JsTitleAction.ACTION:
                return new JsTitleAction();
            case JsTakePhoto.ACTION:
                return new JsTakePhoto();
            case JsSelectPhoto.ACTION:
                return new JsSelectPhoto();
            default:
                return null;
        }
    }

    /**
     * Answers the page's last message with what came through RxBus.
     */
    public void answer(WebView webView, Object event) {
        // Nothing has been asked yet, so there is nothing to answer.
        if (mAction == null) {
            return;
        }
        if (event instanceof HandleResult) {
            // A HandleResult goes to the page as its data only; a JsError goes as it is; other
            // events are ignored.
            mAction.callback(webView, mCallback, ((HandleResult) event).getData());
        } else if (event instanceof JsError) {
            mAction.callback(webView, mCallback, event);
        }
    }

    /**
     * Hands the taken or picked photo to the photo action that asked for it; its answer goes to
     * that action's callback.
     */
    public void sendImage(File file) {
        if (mMediaAction == null) {
            return;
        }
        // Makes the photo action current again, so the answer that follows goes to the photo
        // request's callback.
        mAction = mMediaAction;
        mCallback = mMediaCallback;
        mMediaAction.sendImage(file);
    }
}
