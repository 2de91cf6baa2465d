/*
 * Base class for handlers of messages sent from web page script. The string entry point parses
 * JSON into the subclass's type argument and passes the object to the typed overload, which
 * subclasses override. A subclass may instead override the string entry point and skip parsing
 * altogether. Parse failures go to handleError, which posts a JsError on RxBus for three
 * recognised exception kinds. callback serialises an object with Gson and runs it on the main
 * thread as a call to a named script function.
 */
package com.weldemex.kuozhi.clean.html5;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.weldemex.kuozhi.clean.bean.html5.JsError;
import com.weldemex.kuozhi.clean.html5.exception.NotLoginException;
import com.weldemex.kuozhi.clean.html5.exception.PhotoParamsErrorException;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class JsAction<T> {
    protected void handleAction(final AppCompatActivity context, String jsData) {
        // Null or empty input returns at once, so neither overload sees it and no error is posted.
        if (TextUtils.isEmpty(jsData)) {
            return;
        }
        T payload = null;
        try {
            // The payload type is the type argument given by the concrete subclass
            Type superclass = getClass().getGenericSuperclass();
            // This works only when the concrete class directly extends JsAction with a type
            // argument. A raw subclass gets a plain Class here, and the cast throws; the catch
            // then hands that exception to handleError, which matches none of its cases and posts
            // nothing.
            Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            payload = GsonUtils.fromJson(jsData, type);
        } catch (Exception e) {
            e.printStackTrace();
            handleError(getClass(), context, e);
            return;
        }
        handleAction(context, payload);
    }

    /**
     * The default does nothing, so a subclass that overrides neither overload silently drops the
     * message.
     */
    protected void handleAction(AppCompatActivity context, T jsData) {

    }

    public void callback(WebView webView, String methodName, Object object) {

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Emits one placeholder item only to move the work to the main thread through
                // observeOn; the item's value is ignored and the stream never completes.
                subscriber.onNext("");
            }
        })
                .subscribeOn(Schedulers.immediate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // A null object or a null or empty method name makes the call a no-op.
                        if (object != null && methodName != null && !"".equals(methodName)) {

                            String message = new Gson().toJson(object);
                            Log.d("JsBridge", "callMessage: " + message);
                            // For example, method "onResult" and an object that serialises to
                            // {"a":1} produce "javascript:onResult({"a":1})".
                            String call = "javascript:" + methodName + "(" + message + ")";
                            // Below KitKat the script runs through loadUrl; otherwise it uses
                            // evaluateJavascript and passes no result callback.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                webView.loadUrl(call);
                            } else {

                                webView.evaluateJavascript(call, null);

                            }
                        }
                    }
                });

    }


    protected <T> void handleError(Class<T> clazz, Context context, Exception e) {
        JsError error = new JsError();
        // The cause is checked before the exception itself, so a wrapped NumberFormatException
        // wins over the other two cases. Any other exception posts nothing.
        if (e.getCause() instanceof NumberFormatException) {
            error.setCode("11002");
            error.setMessage("参数错误");
            RxBus.getInstance().post(error);
        } else if (e instanceof PhotoParamsErrorException) {
            error.setCode("11001");
            error.setMessage("width或height 不能小于 100");
            RxBus.getInstance().post(error);
        } else if (e instanceof NotLoginException) {
            error.setCode("10001");
            error.setMessage("用户未登录");
            RxBus.getInstance().post(error);
        }
    }
}
