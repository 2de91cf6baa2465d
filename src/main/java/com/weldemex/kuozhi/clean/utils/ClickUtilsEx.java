/*
 * Debounces clicks by storing the last accepted click time in a view tag under a fixed key.
 */
package com.weldemex.kuozhi.clean.utils;

import android.view.View;

import androidx.annotation.NonNull;

public class ClickUtilsEx {

    private static final int DEBOUNCING_TAG = -7;

    /**
     * @param view     被点击的视图
     * @param interval 间隔时间
     * @return 是否快速点击
     */
    public static boolean isFastClick(@NonNull View view, long interval) {
        long currentTime = System.currentTimeMillis();
        long lastClickTime;
        Object tag = view.getTag(DEBOUNCING_TAG);

        if (tag != null && tag instanceof Long) {
            lastClickTime = (long) tag;
        } else {
            view.setTag(DEBOUNCING_TAG, currentTime);
            return false;
        }

        // Only an accepted click refreshes the stored time. With interval 500 and a stored 1000, a
        // click at 1400 is fast and leaves 1000, and one at 1501 passes.
        if ((currentTime - lastClickTime) > interval) {
            view.setTag(DEBOUNCING_TAG, currentTime);
            return false;
        }
        return true;
    }
}
