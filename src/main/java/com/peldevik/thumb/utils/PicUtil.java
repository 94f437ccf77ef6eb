/*
 * Starts the system camera or image picker, and leaves the result to the calling activity's
 * onActivityResult under the given request code.
 */
package com.peldevik.thumb.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class PicUtil {

    /**
     * 从相机获取：照片写到SD卡根目录下的 fileName
     */
    public static void camera(Activity activity, String fileName, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有SDCard
        if (SDCardUtil.hasSdcard()) {
            // EXTRA_OUTPUT makes the camera write a full-size file at the external storage root.
            // Without a mounted card the extra is omitted, and the camera returns only a small
            // preview in the result data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从相册获取
     */
    public static void gallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picks from the media store's external images, filtered to image MIME types; the chosen
        // item's content URI comes back in the result.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
