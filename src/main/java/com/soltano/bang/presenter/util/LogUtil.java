/*
 * Thin wrappers over android.util.Log under one fixed tag, or a caller-supplied tag in log(tag,
 * msg). log writes at info level, debug and d at debug level, and print at verbose level.
 */
package com.soltano.bang.presenter.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {
    private static final String TAG = "soltano";

    public static void log(String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
