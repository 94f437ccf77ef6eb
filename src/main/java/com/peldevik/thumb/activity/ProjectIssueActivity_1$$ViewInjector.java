/*
 * Binds the fifteen view fields of ProjectIssueActivity_1 to views found by ID, and clears them
 * again. inject looks each view up through the ButterKnife Finder and casts it to the type of its
 * field. reset sets the same fields back to null, so inject must run before the activity uses its
 * views, and reset ends that use.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class ProjectIssueActivity_1$$ViewInjector {
  /**
   * Each findRequiredView looks up one ID in source, and the quoted text names the field if that
   * view is absent. The cast that follows fails if the layout holds a view of another type under
   * that ID, so layout and field types must match.
   */
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.activity.ProjectIssueActivity_1 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = (TextView) view;
    view = finder.findRequiredView(source, R.id.yuyin_delete, "field 'yuyinDelete'");
    target.yuyinDelete = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_yuyin, "field 'rlYuyin'");
    target.rlYuyin = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'noScrollgridview'");
    target.noScrollgridview = (GridView) view;
    view = finder.findRequiredView(source, R.id.project_issue_yuyin, "field 'projectIssueYuyin'");
    target.projectIssueYuyin = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.project_issue_pic, "field 'projectIssuePic'");
    target.projectIssuePic = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.speak_time, "field 'speakTime'");
    target.speakTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.down_tospeak, "field 'downTospeak'");
    target.downTospeak = (ImageView) view;
    view = finder.findRequiredView(source, R.id.project_issue_torecord, "field 'projectIssueTorecord'");
    target.projectIssueTorecord = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_activity_projectissue, "field 'llActivityProjectissue'");
    target.llActivityProjectissue = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.project_titilename, "field 'projectTitilename'");
    target.projectTitilename = (EditText) view;
    view = finder.findRequiredView(source, R.id.project_details, "field 'projectDetails'");
    target.projectDetails = (EditText) view;
    view = finder.findRequiredView(source, R.id.record_yuyin, "field 'recordYuyin'");
    target.recordYuyin = (TextView) view;
  }

  /**
   * Nulls every field that inject set, all fifteen, so the target no longer holds its views. Any
   * use of them afterwards meets a null reference until inject runs again.
   */
  public static void reset(com.peldevik.thumb.activity.ProjectIssueActivity_1 target) {
    target.ivBack = null;
    target.back = null;
    target.tvNext = null;
    target.yuyinDelete = null;
    target.rlYuyin = null;
    target.noScrollgridview = null;
    target.projectIssueYuyin = null;
    target.projectIssuePic = null;
    target.speakTime = null;
    target.downTospeak = null;
    target.projectIssueTorecord = null;
    target.llActivityProjectissue = null;
    target.projectTitilename = null;
    target.projectDetails = null;
    target.recordYuyin = null;
  }
}
