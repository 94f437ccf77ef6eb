/*
 * Binds the single date TextView of a day header holder from its row view, and clears it again in
 * reset.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class BillActivity$DayViewHolder$$ViewInjector {

    /**
     * source is the inflated list_bill_day header view.
     */
    public static void inject(ButterKnife.Finder finder, final BillActivity.DayViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;
    }

    public static void reset(BillActivity.DayViewHolder target) {
        target.tvTime = null;
    }

}
