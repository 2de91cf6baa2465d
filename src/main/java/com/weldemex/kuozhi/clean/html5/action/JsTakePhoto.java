/*
 * Handles a web page's request to take a photo with the camera. It follows the same parse,
 * size-check, permission and lifecycle steps as photo selection. Here storage and camera
 * permissions are requested together. On grant, a temporary file is created and passed to the
 * capture intent as its output URI, and the capture starts under REQUEST_CODE. When the host is
 * HTML5WebViewActivity, that file is also handed to the activity so the captured image can be
 * found after the result returns.
 */
package com.weldemex.kuozhi.clean.html5.action;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.weldemex.kuozhi.clean.bean.html5.JsParam;
import com.weldemex.kuozhi.clean.bean.html5.JsPhotoEntity;
import com.weldemex.kuozhi.clean.html5.exception.PhotoParamsErrorException;
import com.weldemex.kuozhi.clean.module.webview.HTML5WebViewActivity;
import com.weldemex.kuozhi.clean.utils.AppSettingUtils;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.utils.FileUtils;

public class JsTakePhoto extends JsMediaAction implements LifecycleObserver {

    /**
     * Request code for the camera capture, distinct from JsSelectPhoto's 10002.
     */
    public static final int REQUEST_CODE = 10001;

    public final static String ACTION = "kuozhi_take_photo";

    private RxPermissions mRxPermissions;
    private Disposable mDisposable;

    @Override
    protected void handleAction(AppCompatActivity activity, String message) {
        super.handleAction(activity, message);
        activity.getLifecycle().addObserver(this);
        try {
            mJsParam = new Gson().fromJson(message, JsParam.class);
        } catch (Exception e) {
            // A parse failure ends the request here, before any permission is asked.
            handleError(JsTakePhoto.class, activity, e);
            return;
        }
        // Same minimum of 100 for each side as photo selection; a smaller value reports
        // PhotoParamsErrorException.
        if (mJsParam.getData().getHeight() >= 100 &&
                mJsParam.getData().getWidth() >= 100) {
            mRxPermissions = new RxPermissions(activity);
            activity.runOnUiThread(() -> {
                // requestEachCombined emits one Permission for both requests, whose granted flag
                // is true only when storage and camera are both granted.
                mDisposable = mRxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                openCamera(activity);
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
            handleError(JsPhotoEntity.class, activity, new PhotoParamsErrorException("width" +
                    "或height 不能小于 " + 100));
        }
    }

    /**
     * Launches the system capture intent with a prepared output file, falling back to a toast when
     * no camera app or no file is available.
     */
    private void openCamera(AppCompatActivity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            File file = null;
            try {
                // An IOException is only logged; file stays null and the image-not-exist toast is
                // shown below.
                file = FileUtils.createTmpFile(activity);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file != null && file.exists()) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // For an application id such as "a.b" the authority becomes
                    // "a.b.fileprovider".
                    String packageName = getBuildConfigValue(activity, "APPLICATION_ID").toString() + ".fileprovider";
                    uri = FileProvider.getUriForFile(activity, packageName, file);
                } else {
                    uri = Uri.fromFile(file);
                }
                // With EXTRA_OUTPUT set, the camera app writes the full image into this file.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                activity.startActivityForResult(intent, REQUEST_CODE);
                // The activity keeps the file so its result handling can locate the photo after
                // the camera returns.
                if (activity instanceof HTML5WebViewActivity) {
                    ((HTML5WebViewActivity) activity).setCameraFile(file);
                }
            } else {
                Toast.makeText(activity, R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.mis_msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the class "<packageName>.BuildConfig" by reflection and reads the named public static
     * field; each of the three reflection exceptions is printed and null is returned.
     */
    public static Object getBuildConfigValue(Context context, String fieldName) {
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = clazz.getField(fieldName);
            // The argument is null because the field is static.
            return field.get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Disposing here stops the permission callback from launching the camera after the activity is
     * destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
