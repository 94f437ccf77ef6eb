/*
 * Binds the fourteen views of the project detail screen onto ProjectDetailActivity's fields: back
 * arrow, title, author row with avatar and nickname, target amount, supporter count, progress bar
 * and its label, end time, body text, the image container, and the collect and support buttons.
 * inject looks them up in that order and stops with an error naming the field at the first missing
 * id.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class ProjectDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.activity.ProjectDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.project_name, "field 'projectName'");
    target.projectName = (TextView) view;
    // The whole author row is bound as well as its avatar and nickname, because the row takes the
    // click that opens the author's page.
    view = finder.findRequiredView(source, R.id.ll_author, "field 'llAuthor'");
    target.llAuthor = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.author_head, "field 'authorHead'");
    target.authorHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.author_nick, "field 'authorNick'");
    target.authorNick = (TextView) view;
    view = finder.findRequiredView(source, R.id.project_money, "field 'projectMoney'");
    target.projectMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.project_support_num, "field 'projectSupportNum'");
    target.projectSupportNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.project_progress, "field 'projectProgress'");
    target.projectProgress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_project_progress, "field 'tvProjectProgress'");
    target.tvProjectProgress = (TextView) view;
    view = finder.findRequiredView(source, R.id.project_endtime, "field 'projectEndtime'");
    target.projectEndtime = (TextView) view;
    view = finder.findRequiredView(source, R.id.project_article, "field 'projectArticle'");
    target.projectArticle = (TextView) view;
    // Bound empty; the activity fills it with one image view per project image.
    view = finder.findRequiredView(source, R.id.ll_projectimgs, "field 'llProjectimgs'");
    target.llProjectimgs = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect'");
    target.tvCollect = (TextView) view;
    view = finder.findRequiredView(source, R.id.to_support, "field 'toSupport'");
    target.toSupport = (TextView) view;
  }

  /**
   * Nulls all fourteen fields, the same set that inject fills.
   */
  public static void reset(com.peldevik.thumb.activity.ProjectDetailActivity target) {
    target.back = null;
    target.projectName = null;
    target.llAuthor = null;
    target.authorHead = null;
    target.authorNick = null;
    target.projectMoney = null;
    target.projectSupportNum = null;
    target.projectProgress = null;
    target.tvProjectProgress = null;
    target.projectEndtime = null;
    target.projectArticle = null;
    target.llProjectimgs = null;
    target.tvCollect = null;
    target.toSupport = null;
  }
}
