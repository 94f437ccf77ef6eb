/*
 * True only for fully mounted external storage; a read-only mount returns false.
 */
package com.peldevik.thumb.utils;

import android.os.Environment;

public class SDCardUtil {

    /**
     * 判断SD卡是否可用
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
