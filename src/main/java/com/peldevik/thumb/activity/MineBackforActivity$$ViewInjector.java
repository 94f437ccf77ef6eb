/*
 * Binds the four view fields of MineBackforActivity to views found by resource ID in source, and
 * clears them again. inject must run before the activity reads any of these fields, and reset puts
 * each one back to null.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class MineBackforActivity$$ViewInjector
{
    /**
     * Each findRequiredView call throws when the ID is missing, and the exception names the field
     * from the description string. If the view found is of another type, the cast throws
     * ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final MineBackforActivity target, Object source)
    {
        View view;
        // Fields annotated with @InjectView
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        //noinspection unchecked
        target.ivBack = (ImageView) view;

        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        //noinspection unchecked
        target.back = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.rv_backfor, "field 'rvBackfor'");
        //noinspection unchecked
        target.rvBackfor = (ExpandableListView) view;

        view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        //noinspection unchecked
        target.llEmpty = (LinearLayout) view;
    }

    public static void reset(MineBackforActivity target)
    {
        // Fields annotated with @InjectView
        target.ivBack = null;
        target.back = null;
        target.rvBackfor = null;
        target.llEmpty = null;
    }
}
