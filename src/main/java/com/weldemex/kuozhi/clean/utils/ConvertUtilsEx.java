/*
 * Formats bytes as MB below 1 GiB and as GB otherwise, to one decimal. For example, 1572864 gives
 * "1.5MB", and a negative count gives "0M".
 */
package com.weldemex.kuozhi.clean.utils;

public class ConvertUtilsEx {
    /**
     * 将字节转为可读文本
     */
    public static String convertFromBytes(long byteNum) {
        if (byteNum < 0) {
            return "0M";
        } else if (byteNum < 1024 * 1024 * 1024) {
            return String.format("%.1fMB", byteNum / (1024.0 * 1024));
        } else {
            return String.format("%.1fGB", (byteNum / (1024.0 * 1024 * 1024)));
        }
    }
}
