/*
 * Binds the views of ProjectIssueActivity_2 by looking each one up by id in source through the
 * given finder and casting it into the matching target field. reset later clears those same
 * fields. inject has to run after a layout holding these ids is present in source, because the
 * activity's click wiring and its onResume label update use the fields that inject fills.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class ProjectIssueActivity_2$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, which is given a field description for its
     * failure message. The cast fixes the expected widget class, so a view of another class under
     * the same id fails at the cast.
     */
    public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.activity.ProjectIssueActivity_2 target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.iv_time_in, "field 'ivTimeIn'");
        target.ivTimeIn = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_feedback_in, "field 'ivFeedbackIn'");
        target.ivFeedbackIn = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime'");
        target.tvEndtime = (TextView) view;
        view = finder.findRequiredView(source, R.id.project_endtime, "field 'projectEndtime'");
        target.projectEndtime = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.add_backfor, "field 'addBackfor'");
        target.addBackfor = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.makesure_issue, "field 'makesureIssue'");
        target.makesureIssue = (TextView) view;
        view = finder.findRequiredView(source, R.id.touch_way, "field 'touchWay'");
        target.touchWay = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.project_money, "field 'projectMoney'");
        target.projectMoney = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_backfor_num, "field 'tvBackforNum'");
        target.tvBackforNum = (TextView) view;
    }

    /**
     * Sets all eleven fields injected above back to null, so the target keeps no view references
     * after this call.
     */
    public static void reset(com.peldevik.thumb.activity.ProjectIssueActivity_2 target) {
        target.ivBack = null;
        target.back = null;
        target.ivTimeIn = null;
        target.ivFeedbackIn = null;
        target.tvEndtime = null;
        target.projectEndtime = null;
        target.addBackfor = null;
        target.makesureIssue = null;
        target.touchWay = null;
        target.projectMoney = null;
        target.tvBackforNum = null;
    }
}
