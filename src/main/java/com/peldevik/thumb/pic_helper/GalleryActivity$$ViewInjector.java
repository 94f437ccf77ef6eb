/*
 * Binds GalleryActivity's back button, delete label and image view by id through findRequiredView,
 * so each must exist in the layout. reset sets all three back to null once the views are released.
 */
package com.peldevik.thumb.pic_helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class GalleryActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final GalleryActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gallery_back, "field 'galleryBack'");
        target.galleryBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.gallery_delete, "field 'galleryDelete'");
        target.galleryDelete = (TextView) view;
        view = finder.findRequiredView(source, R.id.gallery_image, "field 'galleryImage'");
        target.galleryImage = (ImageView) view;
    }

    public static void reset(GalleryActivity target) {
        target.galleryBack = null;
        target.galleryDelete = null;
        target.galleryImage = null;
    }
}
