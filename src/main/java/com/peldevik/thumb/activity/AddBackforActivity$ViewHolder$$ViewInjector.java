/*
 * Fills and clears the single title TextView of an AddBackforActivity.ViewHolder. inject finds it
 * by id inside the row view passed as source and casts it, and reset sets it back to null.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class AddBackforActivity$ViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final AddBackforActivity.ViewHolder target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.backfor_titile, "field 'backforTitile'");
        target.backforTitile = (TextView) view;
    }

    public static void reset(AddBackforActivity.ViewHolder target)
    {
        target.backforTitile = null;
    }
}
