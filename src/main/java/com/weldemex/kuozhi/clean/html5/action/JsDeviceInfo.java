/*
 * Answers the page's device-info request without reading its payload. It fills a JsDeviceEntity
 * with the platform name, OS release, device model and a fixed app version, then posts it on RxBus
 * inside a HandleResult.
 */
package com.weldemex.kuozhi.clean.html5.action;

import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.clean.bean.html5.JsDeviceEntity;
import com.weldemex.kuozhi.clean.html5.HandleResult;
import com.weldemex.kuozhi.clean.html5.JsAction;
import com.weldemex.kuozhi.clean.html5.RxBus;

public class JsDeviceInfo extends JsAction {

    public static final String ACTION = "kuozhi_device_info";

    @Override
    protected void handleAction(AppCompatActivity context, String jsData) {
        HandleResult handleResult = new HandleResult();
        JsDeviceEntity jsDeviceEntity = new JsDeviceEntity();
        jsDeviceEntity.setPlatform("Android");
        // For example, release "10" gives "Android 10".
        jsDeviceEntity.setVersion("Android " + Build.VERSION.RELEASE);
        jsDeviceEntity.setDevice(Build.MODEL);
        // A constant string, not read from the installed package.
        jsDeviceEntity.setAppVersion("4.6.5");
        handleResult.setData(jsDeviceEntity);
        RxBus.getInstance().post(handleResult);
    }
}
