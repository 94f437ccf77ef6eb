/*
 * Bitmap helpers: one writes a bitmap as a JPEG into the app cache directory, the other shrinks
 * the JPEG encoding by lowering quality and decodes the result back.
 */
package com.peldevik.thumb.pic_helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peldevik.thumb.App;
import com.peldevik.thumb.utils.CommonUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class FileUtils {

    /**
     * 把图片以 JPEG 存到缓存目录下的 picName.JPEG
     */
    public static void saveBitmap(Bitmap bm, String picName) {
        // Needs App.application set before use; the target is picName plus ".JPEG", overwriting
        // any earlier file of that name.
        CommonUtil.savaBitmap(bm, new File(App.application.getCacheDir(), picName + ".JPEG").getPath());
    }

    /**
     * 质量压缩：降低 JPEG 质量直到不大于 100KB
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality drops in steps of 10 and stops at 10, so the loop retries at most 9 times even
        // if the data is still large. Integer division means it only continues at 101 KB or more.
        while (baos.size() / 1024 > 100 && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The decoded bitmap keeps the original dimensions; only the encoded byte size was
        // reduced, at the cost of JPEG artifacts.
        return BitmapFactory.decodeStream(isBm, null, null);
    }
}
