/*
 * Base RxJava 1 subscriber that reports failures through two no-op callbacks and then calls
 * onFinish. One callback takes an ErrorResult.Error and one takes a message string. Which callback
 * fires depends on the exception type. Some branches call only one callback, others call both, so
 * a subclass should override both to see every error. Like SimpleSubscriber, it adds itself to an
 * optional caller-owned list on start. It posts MessageEvent(401) for HTTP 401 or body code
 * 4040117 outside login and token URLs, but it never shows a toast.
 */
package com.weldemex.kuozhi.clean.http;

import android.text.TextUtils;

import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.utils.biz.ErrorHelper;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.Subscription;

import utils.GsonUtils;

public class SubscriberProcessor<T> extends Subscriber<T> {

    /**
     * Null when built with the no-argument constructor, in which case onStart registers nothing.
     */
    private List<Subscription> mSubscriptions;

    public SubscriberProcessor() {

    }

    public SubscriberProcessor(List<Subscription> subscriptions) {
        mSubscriptions = subscriptions;
    }

    @Override
    public void onStart() {
        if (mSubscriptions != null) {
            mSubscriptions.add(this);
        }
    }

    @Override
    public void onCompleted() {
        onFinish();
    }

    public void onFinish() {

    }

    @Override
    public final void onError(Throwable e) {
        //TODO 统一处理异常，目前会隐藏掉异常
        try {
            // A NullPointerException yields an Error with only a fixed message and a default code.
            if (e instanceof NullPointerException) {
                ErrorResult.Error error = new ErrorResult.Error();
                error.message = "数据加载出错";
                onError(error);
                return;
            }

            // A JSON syntax failure reaches only the string callback, with the message for code
            // 100.
            if (e instanceof JsonSyntaxException) {
                onError(ErrorHelper.getMessage(100));
                return;
            }

            if (e instanceof UnknownHostException) {
                ErrorResult result = new ErrorResult();
                result.error = new ErrorResult.Error();
                if (AppUtil.isNetAvailable(WeldemexApp.app)) {
                    result.error.message = ErrorHelper.getMessage(9);
                } else {
                    result.error.message = ErrorHelper.getMessage(8);
                }
                onError(result.error);
                return;
            }

            // Timeouts and refused connections are reported through both callbacks, so a subscriber
            // that overrides both acts in one of them.
            if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                ErrorResult result = new ErrorResult();
                result.error = new ErrorResult.Error();
                result.error.message = ErrorHelper.getMessage(8);
                onError(result.error);
                onError(result.error.message);
                return;
            }

            if (e instanceof HttpException) {
                String url = ((HttpException) e).response().raw().request().url().toString();
                String json = ((HttpException) e).response().errorBody().string();
                ErrorResult errorResult = (ErrorResult) GsonUtils.parseJson(json, ErrorResult.class);
                // True for any HTTP 401, or for a parsed body whose error code is 4040117; &&
                // binds tighter than ||. Whitelisted URLs fall through to normal reporting, while
                // others post the event and return without any onError call, though finally still
                // runs onFinish.
                if (((HttpException) e).code() == 401 || errorResult != null && errorResult.error != null
                        && errorResult.error.code == 4040117) {
                    if (isWhiteListAPIs(url)) {

                    } else {
                        EventBus.getDefault().post(new MessageEvent<>(401));
                        return;
                    }
                }
                // If the server message is empty, it is filled from ErrorHelper by code and sent
                // only as a string. Otherwise the Error object is sent. A body without an error
                // object is reported as an unknown error.
                if (errorResult != null && errorResult.error != null) {
                    // The server's message is used only when it is non-empty.
                    if (TextUtils.isEmpty(errorResult.error.message)) {
                        errorResult.error.message = ErrorHelper.getMessage(
                                errorResult.error.code);
                        onError(errorResult.error.message);
                    } else {
                        onError(errorResult.error);
                    }
                } else {
                    ErrorResult.Error error = new ErrorResult.Error();
                    error.message = ErrorHelper.getMessage(0);
                    onError(error);
                }
                // The same body is parsed again into the bean Error type, and when that succeeds
                // its message also goes to the string callback, so one response can reach
                // onError(String) twice.
                com.weldemex.kuozhi.clean.bean.Error error = (com.weldemex.kuozhi.clean.bean.Error) GsonUtils.parseJson(json,
                        com.weldemex.kuozhi.clean.bean.Error.class);
                if (error != null) {
                    onError(error.message);
                }
            } else {
                // Any other throwable is reported as a code-0 Error, ignoring its own message.
                ErrorResult.Error error = new ErrorResult.Error();
                error.code = 0;
                error.message = ErrorHelper.getMessage(0);
                onError(error);
            }
        } catch (Exception ex) {
            // A failure while mapping, such as reading the error body, triggers both callbacks: a
            // generic string message and a code-0 Error.
            onError(ErrorHelper.getMessage());
            ErrorResult.Error error = new ErrorResult.Error();
            error.code = 0;
            error.message = ErrorHelper.getMessage(0);

            onError(error);
        } finally {
            onFinish();
        }
    }

    /**
     * No-op by default; subclasses override it to react to errors delivered as objects.
     */
    public void onError(ErrorResult.Error error) {

    }

    /**
     * No-op by default; several branches deliver errors only here, so overriding only the object
     * form misses them.
     */
    @Deprecated
    public void onError(String message) {
    }

    /**
     * Empty by default, so a subclass must override it to use emitted items.
     */
    @Override
    public void onNext(T t) {

    }

    /**
     * Substring match against "api/tokens" and "api/login", rebuilt on each call; it is the same
     * rule SimpleSubscriber applies.
     */
    private boolean isWhiteListAPIs(String url) {

        List<String> whiteListAPIs = new ArrayList<>();
        whiteListAPIs.add("api/tokens");
        whiteListAPIs.add("api/login");

        for (String apiUrl : whiteListAPIs) {
            if (url.contains(apiUrl)) {
                return true;
            }
        }
        return false;
    }

}
