/*
 * Fills the three views of one child row of the backfor list from source, which is the row view
 * that the DayItemViewHolder constructor passes in, and reset sets them back to null.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class MineBackforActivity$DayItemViewHolder$$ViewInjector
{
    /**
     * The lookups run in field order. The first missing ID stops injection with an exception, so
     * the fields after it stay unset.
     */
    public static void inject(ButterKnife.Finder finder, final MineBackforActivity.DayItemViewHolder target, Object source)
    {
        View view;
        // Fields annotated with @InjectView
        view = finder.findRequiredView(source, R.id.headImage, "field 'headImage'");
        //noinspection unchecked
        target.headImage = (ImageView) view;

        view = finder.findRequiredView(source, R.id.project_name, "field 'projectName'");
        //noinspection unchecked
        target.projectName = (TextView) view;

        view = finder.findRequiredView(source, R.id.surplus_time, "field 'surplusTime'");
        //noinspection unchecked
        target.surplusTime = (TextView) view;
    }

    public static void reset(MineBackforActivity.DayItemViewHolder target)
    {
        // Fields annotated with @InjectView
        target.headImage = null;
        target.projectName = null;
        target.surplusTime = null;
    }
}
