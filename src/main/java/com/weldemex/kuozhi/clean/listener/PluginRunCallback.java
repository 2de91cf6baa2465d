package com.weldemex.kuozhi.clean.listener;

import android.content.Intent;

/**
 * Fills the intent that starts a plugin's activity.
 */
public interface PluginRunCallback {
    /**
     * Gets the intent that will start the plugin's activity, to put its data on.
     */
    void setIntentDate(Intent startIntent);
}
