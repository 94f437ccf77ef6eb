/*
 * Wires the ten view fields of one project-row holder to views in the row layout, and reset nulls
 * them again. Each lookup is required, so the row layout must hold every id listed. Each view must
 * also match its cast: llTime is a LinearLayout, rlProject a RelativeLayout, headView an ImageView
 * and the rest TextViews.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class MineProjectActivity$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MineProjectActivity.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hour, "field 'tvHour'");
    target.tvHour = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.project_name, "field 'projectName'");
    target.projectName = (TextView) view;
    view = finder.findRequiredView(source, R.id.project_money, "field 'projectMoney'");
    target.projectMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.project_support_num, "field 'projectSupportNum'");
    target.projectSupportNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.project_status, "field 'projectStatus'");
    target.projectStatus = (TextView) view;
    // getView later shows or hides applyFinish for each row, but the view must still exist in the
    // layout because it is looked up as required.
    view = finder.findRequiredView(source, R.id.apply_finish, "field 'applyFinish'");
    target.applyFinish = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_project, "field 'rlProject'");
    target.rlProject = (RelativeLayout) view;
  }

  /**
   * Clears the same ten fields that inject assigned, so the holder keeps no views.
   */
  public static void reset(MineProjectActivity.ViewHolder target) {
    target.tvDay = null;
    target.tvHour = null;
    target.llTime = null;
    target.headView = null;
    target.projectName = null;
    target.projectMoney = null;
    target.projectSupportNum = null;
    target.projectStatus = null;
    target.applyFinish = null;
    target.rlProject = null;
  }
}
