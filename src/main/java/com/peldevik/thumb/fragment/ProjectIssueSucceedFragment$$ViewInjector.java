/*
 * Binds the two TextView fields of ProjectIssueSucceedFragment from the source by id through
 * findRequiredView, so a layout lacking either fails at injection. reset nulls both afterwards.
 */
package com.peldevik.thumb.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class ProjectIssueSucceedFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.fragment.ProjectIssueSucceedFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.look_project, "field 'lookProject'");
    target.lookProject = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_home, "field 'backHome'");
    target.backHome = (TextView) view;
  }

  public static void reset(com.peldevik.thumb.fragment.ProjectIssueSucceedFragment target) {
    target.lookProject = null;
    target.backHome = null;
  }
}
