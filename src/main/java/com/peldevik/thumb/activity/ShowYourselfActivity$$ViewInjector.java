/*
 * Binds the profile screen's widgets to the fields of a ShowYourselfActivity and clears them
 * again. inject looks up ten views in the given source by resource id through the ButterKnife
 * Finder and casts each to its field's type, and reset sets the same ten fields back to null.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class ShowYourselfActivity$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, so an id missing from the source layout is
     * rejected by the finder instead of leaving a null field; the quoted text names the field for
     * that error. A view of another type than its field fails at the cast with a
     * ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final ShowYourselfActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.his_head_view, "field 'hisHeadView'");
        target.hisHeadView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.his_project_num, "field 'hisProjectNum'");
        target.hisProjectNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = (TextView) view;
        view = finder.findRequiredView(source, R.id.his_project, "field 'hisProject'");
        target.hisProject = (ListView) view;
        view = finder.findRequiredView(source, R.id.his_nick, "field 'hisNick'");
        target.hisNick = (TextView) view;
        view = finder.findRequiredView(source, R.id.his_location, "field 'hisLocation'");
        target.hisLocation = (TextView) view;
        view = finder.findRequiredView(source, R.id.his_support_num, "field 'hisSupportNum'");
        target.hisSupportNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.his_bac, "field 'hisBac'");
        target.hisBac = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.make_friend, "field 'makeFriend'");
        target.makeFriend = (TextView) view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (ImageView) view;
    }

    /**
     * Undoes inject field by field so the activity no longer holds its views; any field read after
     * this returns null.
     */
    public static void reset(ShowYourselfActivity target) {
        target.hisHeadView = null;
        target.hisProjectNum = null;
        target.line = null;
        target.hisProject = null;
        target.hisNick = null;
        target.hisLocation = null;
        target.hisSupportNum = null;
        target.hisBac = null;
        target.makeFriend = null;
        target.back = null;
    }
}
