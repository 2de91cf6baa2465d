/*
 * Base RxJava 1 subscriber that turns any Throwable into an ErrorResult.Error. The error goes to
 * the overridable onError(Error), and onFinish follows. An optional caller-owned list collects
 * each subscriber when it starts, so the owner can cancel them together. Error codes come from the
 * HTTP response body or status, or are chosen by exception type. HTTP 401 or 4040117 on a URL
 * outside the login and token endpoints posts a MessageEvent(401) and suppresses the toast. A
 * toast is shown only when isShowToast is set.
 */
package com.weldemex.kuozhi.clean.http;

import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.utils.biz.ErrorHelper;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.Subscription;

import utils.GsonUtils;
import utils.ToastUtils;

public abstract class SimpleSubscriber<T> extends Subscriber<T> {
    /**
     * Owned by the caller; this class only adds itself to the list and never removes itself.
     */
    private List<Subscription> mSubscriptions;
    /**
     * A toast needs this flag, the error's own isShowToast flag and a non-empty message together.
     */
    private boolean isShowToast = false;

    public SimpleSubscriber(List<Subscription> subscriptions, boolean isShowToast) {
        mSubscriptions = subscriptions;
        this.isShowToast = isShowToast;
    }

    public SimpleSubscriber() {
        this(null, false);
    }

    public SimpleSubscriber(List<Subscription> subscriptions) {
        this(subscriptions, false);
    }

    public SimpleSubscriber(boolean isShowToast) {
        this(null, isShowToast);
    }

    @Override
    public void onStart() {
        // onStart runs before any item arrives, so the owner's list holds this subscription for
        // its whole active life.
        if (mSubscriptions != null) {
            mSubscriptions.add(this);
        }
    }

    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public final void onError(Throwable e) {
        try {
            onError(handleException(e));
        } catch (Exception ignored) {
            onError(new ErrorResult.Error());
        } finally {
            onFinish();
        }
    }

    public void onFinish() {

    }

    /**
     * Default handling logs and may toast; a subclass that overrides it without calling super
     * loses the toast.
     */
    public void onError(ErrorResult.Error e) {
        Log.e("lzy", e.toString());
        if (isShowToast && e != null && e.isShowToast && !TextUtils.isEmpty(e.message)) {
            ToastUtils.showShort(e.message);
        }
    }

    private ErrorResult.Error handleException(Throwable e) throws Exception {
        // Starts from an Error built from the throwable; each branch below overwrites code and
        // message.
        ErrorResult.Error error = new ErrorResult.Error(e);
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            // When the response body holds an error object, that object replaces the default
            // entirely; otherwise the HTTP status and reason are used, so a 500 whose body has no
            // error object yields code 500.
            ErrorResult result = (ErrorResult) GsonUtils.parseJson(exception.response().errorBody().string(), ErrorResult.class);
            if (result != null && result.error != null) {
                error = result.error;
            } else {
                error.code = exception.code();
                error.message = exception.message();
            }
            String url = exception.response().raw().request().url().toString();
            // 401 or token expired: ask for re-login unless the call is a login/token request
            if ((error.code == 401 || error.code == 4040117)
                    && !isWhiteListAPIs(url)) {
                // The toast is dropped because the posted 401 event handles the re-login.
                error.isShowToast = false;
                EventBus.getDefault().post(new MessageEvent<>(401));
            }

        } else if (e instanceof UnknownHostException) {
            // An unknown host maps to code 9 when the network reports itself available and to code
            // 8 when it does not; ErrorHelper supplies the message for the chosen code.
            if (AppUtil.isNetAvailable(WeldemexApp.app)) {
                error.code = 9;
                error.message = ErrorHelper.getMessage(error.code);
            } else {
                error.code = 8;
                error.message = ErrorHelper.getMessage(error.code);
            }
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            error.code = 8;
            error.message = ErrorHelper.getMessage(error.code);
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof JsonSyntaxException || e instanceof JsonIOException
                || e instanceof JsonSerializer || e instanceof NotSerializableException
                || e instanceof ParseException) {
            // Every JSON or serialization failure shares code 100.
            error.code = 100;
            error.message = ErrorHelper.getMessage(error.code);
        } else {
            // Any other throwable gets code 0 and its own message, which may be null and then
            // skips the toast.
            error.code = 0;
            error.message = e.getMessage();
        }
        return error;
    }

    /**
     * Matches by substring, so a URL such as ".../api/login?x=1" is whitelisted; the list is
     * rebuilt on every call.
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
