/*
 * Wraps one Bitmap for the shared picture list; the bitmap is set after construction and may be
 * null.
 */
package com.peldevik.thumb.pic_helper;

import android.graphics.Bitmap;

/**
 * 一张已选图片
 */
public class ImageItem {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
