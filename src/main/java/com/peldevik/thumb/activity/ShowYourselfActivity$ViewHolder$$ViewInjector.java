/*
 * Fills and clears the eight widget fields of one project row holder in the profile screen's list.
 * inject resolves each field from the row view by resource id and casts it, and reset nulls the
 * same eight fields.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class ShowYourselfActivity$ViewHolder$$ViewInjector {
    /**
     * The row layout must contain all eight ids, since findRequiredView rejects a missing one; the
     * adapter later calls setText and setAdapter on these fields without any null check.
     */
    public static void inject(ButterKnife.Finder finder, final ShowYourselfActivity.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.project_head_view, "field 'projectHeadView'");
        target.projectHeadView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.project_nick, "field 'projectNick'");
        target.projectNick = (TextView) view;
        view = finder.findRequiredView(source, R.id.project_issue_time, "field 'projectIssueTime'");
        target.projectIssueTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.to_support, "field 'toSupport'");
        target.toSupport = (TextView) view;
        view = finder.findRequiredView(source, R.id.gv_projectimgs, "field 'gvProjectimgs'");
        target.gvProjectimgs = (GridView) view;
        view = finder.findRequiredView(source, R.id.project_name, "field 'projectName'");
        target.projectName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_support_num, "field 'tvSupportNum'");
        target.tvSupportNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.favorite_num, "field 'favoriteNum'");
        target.favoriteNum = (TextView) view;
    }

    /**
     * Leaves the holder with no widget references; the fields are cleared in the same order inject
     * set them.
     */
    public static void reset(ShowYourselfActivity.ViewHolder target) {
        target.projectHeadView = null;
        target.projectNick = null;
        target.projectIssueTime = null;
        target.toSupport = null;
        target.gvProjectimgs = null;
        target.projectName = null;
        target.tvSupportNum = null;
        target.favoriteNum = null;
    }
}
