/*
 * Static picture list, filled by AlbumActivity and read or trimmed by GalleryActivity.
 */
package com.peldevik.thumb.pic_helper;

import java.util.ArrayList;

/**
 * 已选图片，发布项目的各个界面共用
 */
public class Bimp {
    public static int max = 0;

    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
