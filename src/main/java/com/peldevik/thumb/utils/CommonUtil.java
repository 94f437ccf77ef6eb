/*
 * Static helpers with no shared state, covering connectivity, date text, the soft keyboard and
 * saving bitmaps to disk.
 */
package com.peldevik.thumb.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {

    /**
     * 网络状态：0 无网络，1 WIFI，2 其他网络
     */
    public static int isNetworkAvailable(Context context) {
        // A missing service, or no connected active network, both give 0.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return 0;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected non-Wi-Fi type, such as mobile data or Ethernet, falls through to 2.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return 2;
    }

    /**
     * 毫秒时间 -> "yyyy-MM-dd HH:mm"
     */
    public static String getStringDate(long millis) {
        // A new SimpleDateFormat is made per call because the class is not thread-safe. It uses
        // the default locale and time zone, e.g. 0 ms gives 1970-01-01 08:00 in UTC+8.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /**
     * 毫秒时间 -> "yyyy-MM-dd"
     */
    public static String getStringDate2(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /**
     * 隐藏软键盘
     */
    public static void hintKbTwo(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // With no focused view or no window token there is nothing to hide, so the call is
        // skipped.
        if (imm != null && focus != null && focus.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 把图片以 JPEG 写到 path，返回该文件
     */
    public static File savaBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // Creates missing parent folders; if that fails, the FileOutputStream below throws and
            // the error is caught.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the least lossy JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            // Errors are printed and swallowed; the File is returned either way.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    // Closing in finally releases the file handle even when compress or flush
                    // throws.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
