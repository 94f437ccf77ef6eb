/*
 * Measures and empties the app's internal cache directory, plus the external one when external
 * storage is mounted. Both public methods walk the directory trees recursively. Sizes are summed
 * in bytes and formatted to one decimal with a unit.
 */
package com.peldevik.thumb.engin;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除：内部缓存目录和外部缓存目录
 */
public class DataCleanManager {

    /**
     * 缓存总大小，如 "0.0Byte"、"12.3KB"、"1.5MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除缓存目录下的所有文件
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        // listFiles returns null for a directory that cannot be read or no longer exists, which
        // ends this branch quietly.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A subdirectory's contents go first, since a directory must be empty before it can be
            // deleted. The cache directory itself is kept.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        if (size < 1024) {
            // Below 1024 the double is printed as is, so 512 gives "512.0Byte".
            return size + "Byte";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // Each division moves up one unit, capped at TB. 1536 gives 1.5 with "KB", and 1572864
        // gives 1.5 with "MB". At least one division always runs, because size is 1024 or more
        // here.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Rounds half-up to one place, so a value of 1.25 becomes "1.3".
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
