/*
 * Binds BillActivity's three view fields to the views with matching ids in source, and clears them
 * again in reset. inject looks up each id through the finder and casts the view it gets to the
 * field's declared type.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class BillActivity$$ViewInjector {

    /**
     * Each id must resolve to a view inside source, and each cast throws ClassCastException if the
     * layout holds a different widget class under that id.
     */
    public static void inject(ButterKnife.Finder finder, final BillActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rv_bill, "field 'rvBill'");
        target.rvBill = (ExpandableListView) view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (LinearLayout) view;
    }

    public static void reset(BillActivity target) {
        target.ivBack = null;
        target.rvBill = null;
        target.back = null;
    }

}
