/*
 * Binds the four view fields of MineFavoriteActivity to views found by resource id in source, and
 * reset clears them again. Each lookup goes through findRequiredView, which fails instead of
 * returning null when the layout lacks the id; the quoted text names the field in that failure.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class MineFavoriteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MineFavoriteActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rv_favorite, "field 'rvFavorite'");
    target.rvFavorite = (ExpandableListView) view;
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) view;
  }

  /**
   * Nulls the same four fields that inject assigned, so the activity no longer holds its views.
   */
  public static void reset(MineFavoriteActivity target) {
    target.ivBack = null;
    target.back = null;
    target.rvFavorite = null;
    target.llEmpty = null;
  }
}
