/*
 * Fills the six view fields of one favorite-row holder from its inflated row view, and reset
 * clears them again. Each id must exist in the row layout, because findRequiredView fails on a
 * missing view and names the field given in the quoted text. The casts then require each found
 * view to be the ImageView or TextView listed.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class MineFavoriteActivity$DayItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MineFavoriteActivity.DayItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headImage, "field 'headImage'");
    target.headImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.project_name, "field 'projectName'");
    target.projectName = (TextView) view;
    view = finder.findRequiredView(source, R.id.project_money, "field 'projectMoney'");
    target.projectMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.project_support_num, "field 'projectSupportNum'");
    target.projectSupportNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.project_status, "field 'projectStatus'");
    target.projectStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.click_toabolish_favorite, "field 'clickToabolishFavorite'");
    target.clickToabolishFavorite = (ImageView) view;
  }

  /**
   * Nulls every field that inject set, so the holder cannot be used until it is injected again.
   */
  public static void reset(MineFavoriteActivity.DayItemViewHolder target) {
    target.headImage = null;
    target.projectName = null;
    target.projectMoney = null;
    target.projectSupportNum = null;
    target.projectStatus = null;
    target.clickToabolishFavorite = null;
  }
}
