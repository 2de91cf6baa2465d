package utils;

import com.weldemex.kuozhi.v3.util.AppUtil;

public class DeviceUtils {

    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Free bytes where the app keeps its downloads.
     */
    public static long getDeviceFreeSize() {
        // Counts only the bytes this app may write, on the folder downloads go to.
        return AppUtil.getAppStorage().getUsableSpace();
    }
}
