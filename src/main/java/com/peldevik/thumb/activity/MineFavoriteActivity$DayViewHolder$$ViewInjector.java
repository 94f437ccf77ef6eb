/*
 * Binds and clears the single date label of a favorite-day header; findRequiredView fails if the
 * header layout lacks tv_time, and its message names the field.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class MineFavoriteActivity$DayViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MineFavoriteActivity.DayViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
  }

  public static void reset(MineFavoriteActivity.DayViewHolder target) {
    target.tvTime = null;
  }
}
