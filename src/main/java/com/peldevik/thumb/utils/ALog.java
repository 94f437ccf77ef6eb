/*
 * Thin wrappers over android.util.Log that send info, warning and error messages under one fixed
 * tag, so the app's logs can be filtered together.
 */
package com.peldevik.thumb.utils;

import android.util.Log;

/**
 * 日志工具：统一的 tag
 */
public class ALog {
    private static final String TAG = "thumb";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
