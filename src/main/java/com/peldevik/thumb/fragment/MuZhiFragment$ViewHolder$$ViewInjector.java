/*
 * Binds and clears the five row views of MuZhiFragment.ViewHolder for one inflated list item.
 */
package com.peldevik.thumb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class MuZhiFragment$ViewHolder$$ViewInjector {

    /**
     * Runs when the holder's constructor calls ButterKnife.inject. Every id must resolve under the
     * row view, and each result is cast to the holder field's declared type, so an id mapped to a
     * different widget class fails the cast.
     */
    public static void inject(ButterKnife.Finder finder, MuZhiFragment.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_muzhi_head, "field 'ivMuzhiHead'");
        target.ivMuzhiHead = (ImageView) view;
        view = finder.findRequiredView(source, R.id.project_name, "field 'projectName'");
        target.projectName = (TextView) view;
        view = finder.findRequiredView(source, R.id.project_money, "field 'projectMoney'");
        target.projectMoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.project_support_num, "field 'projectSupportNum'");
        target.projectSupportNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.project_status, "field 'projectStatus'");
        target.projectStatus = (TextView) view;
    }

    /**
     * Nulls all five holder fields so the holder no longer keeps its row's views.
     */
    public static void reset(MuZhiFragment.ViewHolder target) {
        target.ivMuzhiHead = null;
        target.projectName = null;
        target.projectMoney = null;
        target.projectSupportNum = null;
        target.projectStatus = null;
    }
}
