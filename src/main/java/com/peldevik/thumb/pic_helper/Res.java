/*
 * Keeps the application context, not the one passed in, in a static field; init must run first.
 */
package com.peldevik.thumb.pic_helper;

import android.content.Context;

/**
 * 选图界面使用的 Context
 */
public class Res {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }
}
