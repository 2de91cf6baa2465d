/*
 * Handles a request from the page to place a phone call. It registers itself on the activity's
 * lifecycle, posts a result, reads the number from the JSON, then asks for the call permission on
 * the UI thread. With permission granted it starts a direct call; otherwise it shows a dialog that
 * offers the app's permission settings. The permission subscription is kept in mDisposable and
 * disposed when the activity is destroyed.
 */
package com.weldemex.kuozhi.clean.html5.action;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.weldemex.kuozhi.clean.bean.html5.JsCallEntity;
import com.weldemex.kuozhi.clean.html5.HandleResult;
import com.weldemex.kuozhi.clean.html5.JsAction;
import com.weldemex.kuozhi.clean.html5.RxBus;
import com.weldemex.kuozhi.clean.utils.AppSettingUtils;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

/**
 * Extends raw JsAction and overrides the string entry point, so the base class's generic parsing
 * never runs for this action.
 */
public class JsCall extends JsAction implements LifecycleObserver {

    public static final String ACTION = "kuozhi_call";
    private RxPermissions mRxPermissions;
    private Disposable mDisposable;


    @Override
    protected void handleAction(final AppCompatActivity context, String jsData) {
        // Registering here lets onDestroy fire with the activity's ON_DESTROY event.
        context.getLifecycle().addObserver(this);

        HandleResult result = new HandleResult();
        result.setData(new JsCall());
        // This is posted before the JSON is parsed, so a result goes out even if parsing or the
        // number lookup below throws.
        RxBus.getInstance().post(result);

        JsCallEntity jsCallEntity = new Gson().fromJson(jsData, JsCallEntity.class);
        // A missing data object in the JSON makes getData() null and throws a NullPointerException
        // here.
        String number = jsCallEntity.getData().getNumber();
        call(context, number);
    }

    private void call(AppCompatActivity context, String number) {
        mRxPermissions = new RxPermissions(context);
        // Only the latest subscription is stored, so a second call replaces the reference to the
        // first.
        context.runOnUiThread(() -> mDisposable = mRxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        // For example, number "123" becomes the URI "tel:123".
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + number));

                        context.startActivity(intent);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("提示");
                        builder.setMessage("请求电话权限");
                        // The positive button opens the permission settings; the negative button
                        // only dismisses the dialog.
                        builder.setPositiveButton("去设置", (dialogInterface, i) -> {
                            AppSettingUtils.launchPermissionSetting();
                        });

                        builder.setNegativeButton("取消", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        });
                        builder.show();
                    }
                }));

    }

    /**
     * Disposing the stored subscription stops a permission result from arriving after the activity
     * is gone.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
