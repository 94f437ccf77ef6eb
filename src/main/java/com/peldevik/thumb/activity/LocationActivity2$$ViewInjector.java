/*
 * Binds the four view fields of LocationActivity2 to views found by resource id in a source, and
 * clears them again. inject must run before the activity uses these fields.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

// Generated code from Butter Knife. Do not modify!
public class LocationActivity2$$ViewInjector {
  /**
   * Each lookup raises an error naming the quoted field when the id is missing from the layout,
   * and each cast fails if the widget type differs.
   */
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.activity.LocationActivity2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_location_shi, "field 'rlLocationShi'");
    target.rlLocationShi = (ListView) view;
  }

  /**
   * Resets all four fields to null, so the views are no longer reachable from the activity.
   */
  public static void reset(com.peldevik.thumb.activity.LocationActivity2 target) {
    target.ivBack = null;
    target.back = null;
    target.title = null;
    target.rlLocationShi = null;
  }
}
