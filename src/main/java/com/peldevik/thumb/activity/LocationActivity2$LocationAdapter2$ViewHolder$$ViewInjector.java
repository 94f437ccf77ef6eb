/*
 * Binds the name label and row container of one LocationActivity2 list row's ViewHolder to views
 * inside that row, and clears them again.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

// Generated code from Butter Knife. Do not modify!
public class LocationActivity2$LocationAdapter2$ViewHolder$$ViewInjector {
  /**
   * Called once per inflated row. Both ids must exist in list_location_item_2, or findRequiredView
   * fails.
   */
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.activity.LocationActivity2.LocationAdapter2.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_location_name, "field 'tvLocationName'");
    target.tvLocationName = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_location_item, "field 'rlLocationItem'");
    target.rlLocationItem = (RelativeLayout) view;
  }

  /**
   * Sets both fields to null, so the holder cannot be used until it is injected again.
   */
  public static void reset(com.peldevik.thumb.activity.LocationActivity2.LocationAdapter2.ViewHolder target) {
    target.tvLocationName = null;
    target.rlLocationItem = null;
  }
}
