/*
 * Binds the thumbnail and check-mark ImageViews of one grid cell into an AlbumActivity.ViewHolder;
 * this is called once per inflated cell, from the holder's constructor. reset clears both fields.
 */
package com.peldevik.thumb.pic_helper;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class AlbumActivity$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AlbumActivity.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.album_image, "field 'albumImage'");
        target.albumImage = (ImageView) view;
        view = finder.findRequiredView(source, R.id.album_checked, "field 'albumChecked'");
        target.albumChecked = (ImageView) view;
    }

    public static void reset(AlbumActivity.ViewHolder target) {
        target.albumImage = null;
        target.albumChecked = null;
    }
}
