/*
 * Starts activities by plugin name. Each run method builds an intent from the name's mapped class
 * and the stored context's package name, lets the callback fill it in if one is given, and starts
 * it from the context or activity passed to the call. The name must be a key of the map.
 */
package com.weldemex.kuozhi.v3.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weldemex.kuozhi.clean.listener.PluginRunCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts activities by plugin name; the names map to the app flavour's activities.
 */
public class CoreEngine {

    private static final Map<String, String> PLUGINS = new HashMap<>();

    static {
        // Several classes lie outside this package path, but the intent pairs each class with the
        // running app's package name, so each must be an activity of this app.
        PLUGINS.put("SplashActivity", "com.weldemex.jingtongxue.CustomSplashActivity");
        PLUGINS.put("DefaultPageActivity", "com.weldemex.jingtongxue.CustomDefaultPageActivity");
        PLUGINS.put("LoginActivity", "com.weldemex.jingtongxue.CustomLoginActivity");
        PLUGINS.put("ClassroomActivity", "com.weldemex.kuozhi.clean.module.classroom.ClassroomActivity");
        PLUGINS.put("WebViewActivity", "com.weldemex.kuozhi.clean.module.webview.WebViewActivity");
        PLUGINS.put("SettingActivity", "com.weldemex.jingtongxue.CustomSettingActivity");
        PLUGINS.put("PrivacyPolicyActivity", "com.weldemex.jingtongxue.CustomPrivacyActivity");
        PLUGINS.put("LessonActivity", "com.weldemex.kuozhi.v3.ui.LessonActivity");
    }

    /**
     * Told when a plugin's activity was started, e.g. to set its transition.
     */
    public interface StartActivityListener {
        /**
         * This receives the same intent that was just started.
         */
        void onStartActivity(Intent startIntent);
    }

    private final Context mContext;

    /**
     * Instances come only from create.
     */
    private CoreEngine(Context context) {
        mContext = context;
    }

    public static CoreEngine create(Context context) {
        return new CoreEngine(context);
    }

    public void runNormalPlugin(String pluginName, Context context, PluginRunCallback callback) {
        // The passed context starts the activity; mContext only supplies the package name.
        context.startActivity(createIntent(pluginName, callback));
    }

    public void runNormalPluginWithAnim(String pluginName, Context context, PluginRunCallback callback,
                                        StartActivityListener listener) {
        Intent intent = createIntent(pluginName, callback);
        context.startActivity(intent);
        // The listener runs after the start and must not be null.
        listener.onStartActivity(intent);
    }

    /**
     * Starts the plugin with the bundle as extras, for a result delivered to the activity.
     */
    public void runNormalPluginWithBundleForResult(String pluginName, Activity activity, Bundle bundle, int requestCode) {
        // No callback is used here, so the bundle gives the only extras; the result reaches the
        // activity with requestCode.
        activity.startActivityForResult(createIntent(pluginName, null).putExtras(bundle), requestCode);
    }

    private Intent createIntent(String pluginName, PluginRunCallback callback) {
        Intent intent = new Intent().setClassName(mContext.getPackageName(), PLUGINS.get(pluginName));
        if (callback != null) {
            // The callback may add extras before the start.
            callback.setIntentDate(intent);
        }
        return intent;
    }
}
