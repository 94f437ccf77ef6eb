/*
 * Binds AlbumActivity's back button, finish label, grid and empty-state label by id from the
 * source. Each lookup goes through findRequiredView, so a layout lacking any of them fails at
 * injection, and reset nulls all four references.
 */
package com.peldevik.thumb.pic_helper;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class AlbumActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AlbumActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.album_back, "field 'albumBack'");
        target.albumBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.album_finish, "field 'albumFinish'");
        target.albumFinish = (TextView) view;
        view = finder.findRequiredView(source, R.id.album_grid, "field 'albumGrid'");
        target.albumGrid = (GridView) view;
        // albumEmpty is only bound here; AlbumActivity hands it to the grid as its empty view.
        view = finder.findRequiredView(source, R.id.album_empty, "field 'albumEmpty'");
        target.albumEmpty = (TextView) view;
    }

    public static void reset(AlbumActivity target) {
        target.albumBack = null;
        target.albumFinish = null;
        target.albumGrid = null;
        target.albumEmpty = null;
    }
}
