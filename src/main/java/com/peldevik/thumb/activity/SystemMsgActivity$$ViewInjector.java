/*
 * Binds SystemMsgActivity's back button and message list. inject finds each view by id in the
 * source through the finder and casts it into its target field, and the string names the field if
 * the view is missing. reset nulls both fields.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class SystemMsgActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, SystemMsgActivity target, Object source) {
        View backView = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = ((ImageView) backView);
        View listView = finder.findRequiredView(source, R.id.systemmsg_list, "field 'systemmsgList'");
        target.systemmsgList = ((ListView) listView);
    }

    public static void reset(SystemMsgActivity target) {
        target.back = null;
        target.systemmsgList = null;
    }
}
