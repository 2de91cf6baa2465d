package com.weldemex.kuozhi.clean.utils.biz;

import android.util.SparseArray;

/**
 * Messages for the error codes the app maps failures to: 0 unknown, 8 no network or timeout,
 * 9 server unreachable, 100 unreadable data, 4040117 expired login.
 */
public class ErrorHelper {

    private static final String UNKNOWN = "未知错误";
    private static final SparseArray<String> MESSAGES = new SparseArray<>();

    static {
        MESSAGES.put(0, UNKNOWN);
        MESSAGES.put(8, "网络连接超时，请检查网络");
        MESSAGES.put(9, "无法连接服务器，请稍后重试");
        MESSAGES.put(100, "数据解析出错");
        MESSAGES.put(4040117, "登录已过期，请重新登录");
    }

    public static String getMessage(int code) {
        // Any code not in the table gives the unknown-error message.
        return MESSAGES.get(code, UNKNOWN);
    }

    /**
     * For failures that carry no code.
     */
    public static String getMessage() {
        return UNKNOWN;
    }
}
