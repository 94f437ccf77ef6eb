/*
 * Fills the five views of one system-message row into a SystemMsgActivity.ViewHolder: the avatar,
 * the detail text, the reject and agree buttons and the status label. Each is looked up by id in
 * the source view through the finder and cast to its field type, and the description string names
 * the field if the view is missing.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class SystemMsgActivity$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, SystemMsgActivity.ViewHolder target, Object source) {
        View headView = finder.findRequiredView(source, R.id.systemmsg_head, "field 'systemmsgHead'");
        target.systemmsgHead = ((ImageView) headView);
        View detailView = finder.findRequiredView(source, R.id.systemmsg_detail, "field 'systemmsgDetail'");
        target.systemmsgDetail = ((TextView) detailView);
        View rejectView = finder.findRequiredView(source, R.id.tv_reject, "field 'tvReject'");
        target.tvReject = ((TextView) rejectView);
        View agreeView = finder.findRequiredView(source, R.id.tv_agree, "field 'tvAgree'");
        target.tvAgree = ((TextView) agreeView);
        View statusView = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = ((TextView) statusView);
    }

    /**
     * Drops every row view reference, so the holder keeps none of the row's views after a reset.
     */
    public static void reset(SystemMsgActivity.ViewHolder target) {
        target.systemmsgHead = null;
        target.systemmsgDetail = null;
        target.tvReject = null;
        target.tvAgree = null;
        target.tvStatus = null;
    }
}
