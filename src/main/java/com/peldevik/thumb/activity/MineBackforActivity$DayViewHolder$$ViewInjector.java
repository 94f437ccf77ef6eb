/*
 * Binds the single time label of a group header row from source and clears it again in reset.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class MineBackforActivity$DayViewHolder$$ViewInjector
{
    /**
     * A row without R.id.tv_time makes findRequiredView throw before tvTime is assigned.
     */
    public static void inject(ButterKnife.Finder finder, final MineBackforActivity.DayViewHolder target, Object source)
    {
        View view;
        // Fields annotated with @InjectView
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        //noinspection unchecked
        target.tvTime = (TextView) view;
    }

    public static void reset(MineBackforActivity.DayViewHolder target)
    {
        // Fields annotated with @InjectView
        target.tvTime = null;
    }
}
