/*
 * Fills the eleven row-view fields of SquareFragment.ViewHolder from one inflated list row and
 * clears them again. inject asks the ButterKnife finder for each view by id in source and casts it
 * to the field's declared widget type. reset nulls the same fields so the holder drops its view
 * references.
 */
package com.peldevik.thumb.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class SquareFragment$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SquareFragment.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is absent, and the quoted field
    // name is the text used in that failure, so every row passed in must contain all eleven ids.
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
    view = finder.findRequiredView(source, R.id.tv_project_progress, "field 'tvProjectProgress'");
    target.tvProjectProgress = (TextView) view;
    view = finder.findRequiredView(source, R.id.project_progress, "field 'projectProgress'");
    target.projectProgress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_support_num, "field 'tvSupportNum'");
    target.tvSupportNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.favorite_num, "field 'favoriteNum'");
    target.favoriteNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.pinglun_num, "field 'pinglunNum'");
    target.pinglunNum = (TextView) view;
  }

  /**
   * It only assigns null, so it works whether or not inject ran before it.
   */
  public static void reset(SquareFragment.ViewHolder target) {
    target.projectHeadView = null;
    target.projectNick = null;
    target.projectIssueTime = null;
    target.toSupport = null;
    target.gvProjectimgs = null;
    target.projectName = null;
    target.tvProjectProgress = null;
    target.projectProgress = null;
    target.tvSupportNum = null;
    target.favoriteNum = null;
    target.pinglunNum = null;
  }
}
