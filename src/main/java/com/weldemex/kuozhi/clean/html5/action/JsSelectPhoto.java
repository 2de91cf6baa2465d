/*
 * Handles a web page's request to pick one picture from the gallery. The JSON message is parsed
 * into mJsParam, and the requested width and height must each be at least 100. Storage-write
 * permission is then requested on the UI thread. If it is granted, the image selector opens in
 * single mode under REQUEST_CODE. If it is refused, a dialog offers the permission settings
 * screen. The object observes the activity lifecycle so the permission subscription is disposed on
 * destroy.
 */
package com.weldemex.kuozhi.clean.html5.action;

import android.Manifest;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.weldemex.kuozhi.clean.bean.html5.JsParam;
import com.weldemex.kuozhi.clean.bean.html5.JsPhotoEntity;
import com.weldemex.kuozhi.clean.html5.exception.PhotoParamsErrorException;
import com.weldemex.kuozhi.clean.utils.AppSettingUtils;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class JsSelectPhoto extends JsMediaAction implements LifecycleObserver {
    /**
     * Request code for the selector activity; it differs from JsTakePhoto's 10001 so a result
     * handler can tell a picked image from a captured one.
     */
    public static final int REQUEST_CODE = 10002;

    public final static String ACTION = "kuozhi_select_photo";

    private RxPermissions mRxPermissions;
    /**
     * Set only once a valid request reaches the permission step, so it can still be null when
     * onDestroy runs.
     */
    private Disposable mDisposable;


    @Override
    protected void handleAction(AppCompatActivity activity, String message) {
        super.handleAction(activity, message);
        // Registered before parsing, so even a request that fails parsing leaves the object
        // observing; onDestroy then finds mDisposable null and does nothing.
        activity.getLifecycle().addObserver(this);
        try {
            // Any parse failure is passed to handleError and the method returns without asking for
            // permission.
            mJsParam = new Gson().fromJson(message, JsParam.class);
        } catch (Exception e) {
            handleError(JsTakePhoto.class, activity, e);
            return;
        }
        // Both sides must be at least 100; for example width 120 with height 80 fails and reports
        // a PhotoParamsErrorException instead.
        if (mJsParam.getData().getHeight() >= 100 &&
                mJsParam.getData().getWidth() >= 100) {
            mRxPermissions = new RxPermissions(activity);
            // The permission request and the dialog touch UI, so they run on the main thread, and
            // mDisposable is assigned only after handleAction may already have returned.
            activity.runOnUiThread(() -> {
                mDisposable = mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            // One permission was requested, so this single Boolean decides between
                            // opening the gallery and showing the dialog.
                            if (granted) {
                                openGalley(activity);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle("提示");
                                builder.setMessage("请求读写权限");
                                builder.setPositiveButton("去设置",
                                        (dialog, which) -> AppSettingUtils.launchPermissionSetting());
                                builder.setNegativeButton("取消",
                                        (dialog, which) -> dialog.dismiss());
                                builder.show();
                            }
                        });
            });
        } else {
            handleError(JsPhotoEntity.class, activity, new PhotoParamsErrorException("width " +
                    "或 height 不能小于 " + 100));
        }
    }

    /**
     * Starts the selector for a result; the chosen path comes back through the activity's
     * onActivityResult under REQUEST_CODE, not through this object.
     */
    private void openGalley(AppCompatActivity activity) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false); // 是否显示调用相机拍照
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1); // 最大可选择图片数量
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE,
                MultiImageSelectorActivity.MODE_SINGLE); // 选择模式
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Disposing on ON_DESTROY keeps the permission callback from opening the gallery or a dialog
     * on a destroyed activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
