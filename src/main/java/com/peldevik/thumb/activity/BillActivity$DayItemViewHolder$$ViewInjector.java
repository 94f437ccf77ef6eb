/*
 * Fills the five widgets of one bill-item row holder from a row view, and nulls them again in
 * reset. ButterKnife.inject in the holder's constructor leads to this inject, so it runs once per
 * newly inflated row. Recycled rows reuse the already bound holder.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class BillActivity$DayItemViewHolder$$ViewInjector {

    /**
     * source is the inflated list_bill_item row, so each lookup is confined to that row and never
     * reaches another row's widgets.
     */
    public static void inject(ButterKnife.Finder finder, final BillActivity.DayItemViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
        target.tvDay = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_hour, "field 'tvHour'");
        target.tvHour = (TextView) view;
        view = finder.findRequiredView(source, R.id.bill_type, "field 'billType'");
        target.billType = (ImageView) view;
        view = finder.findRequiredView(source, R.id.money_count, "field 'moneyCount'");
        target.moneyCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.bill_detail, "field 'billDetail'");
        target.billDetail = (TextView) view;
    }

    /**
     * Clearing every field lets the holder drop its references to the row's widgets.
     */
    public static void reset(BillActivity.DayItemViewHolder target) {
        target.tvDay = null;
        target.tvHour = null;
        target.billType = null;
        target.moneyCount = null;
        target.billDetail = null;
    }

}
