/*
 * Shows toasts through Utils' application, so Utils.init must run first.
 */
package utils;

import android.widget.Toast;

public class ToastUtils {

    public static void showShort(String message) {
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        // Turns the resource into text, then shows it short.
        showShort(Utils.getApp().getString(resId));
    }

    public static void showLong(String message) {
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_LONG).show();
    }
}
