/*
 * Binds the three views of ReportActivity by id from source into its fields, casting each one to
 * the widget class its field declares. reset sets all three back to null.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class ReportActivity$$ViewInjector {
    /**
     * findRequiredView is given a field description, which it uses in its failure message.
     */
    public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.activity.ReportActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (ImageView) view;
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submit = (TextView) view;
        view = finder.findRequiredView(source, R.id.report_list, "field 'reportList'");
        target.reportList = (ListView) view;
    }

    public static void reset(com.peldevik.thumb.activity.ReportActivity target) {
        target.back = null;
        target.submit = null;
        target.reportList = null;
    }
}
