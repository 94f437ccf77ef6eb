/*
 * Sets and clears the back button and project list fields of MineProjectActivity. Both views are
 * required, so a missing id makes findRequiredView fail, and each found view must cast to
 * ImageView or ListView.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class MineProjectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MineProjectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lv_mine_project, "field 'lvMineProject'");
    target.lvMineProject = (ListView) view;
  }

  public static void reset(MineProjectActivity target) {
    target.back = null;
    target.lvMineProject = null;
  }
}
