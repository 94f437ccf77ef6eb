/*
 * Binds the three views used by AddBackforActivity to its package-visible fields, and clears them
 * again. inject looks up each view by resource id through the ButterKnife finder, which fails with
 * the given field description when the id is absent, then casts the view to the field's type.
 * reset nulls the same three fields.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class AddBackforActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final AddBackforActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.backfor_list, "field 'backforList'");
        target.backforList = (ListView) view;
    }

    public static void reset(AddBackforActivity target)
    {
        target.ivBack = null;
        target.back = null;
        target.backforList = null;
    }
}
