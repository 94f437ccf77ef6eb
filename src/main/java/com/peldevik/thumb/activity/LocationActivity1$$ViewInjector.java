/*
 * Binds the seven view fields of LocationActivity1 to views found by resource id in a source, and
 * clears them again. inject must run before the activity uses any of these fields, and reset sets
 * every one back to null.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

// Generated code from Butter Knife. Do not modify!
public class LocationActivity1$$ViewInjector {
  /**
   * Looks up each id through the finder on source. findRequiredView raises an error naming the
   * quoted field when the id is absent, and each cast fails if the layout holds a different widget
   * type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.activity.LocationActivity1 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_location_msg, "field 'tvLocationMsg'");
    target.tvLocationMsg = (TextView) view;
    view = finder.findRequiredView(source, R.id.rv_location_sheng, "field 'rvLocationSheng'");
    target.rvLocationSheng = (ListView) view;
    view = finder.findRequiredView(source, R.id.baidu_loction, "field 'baiduLoction'");
    target.baiduLoction = (RelativeLayout) view;
  }

  /**
   * Undoes inject field by field. Any use of these fields afterwards, before another inject,
   * dereferences null.
   */
  public static void reset(com.peldevik.thumb.activity.LocationActivity1 target) {
    target.ivBack = null;
    target.titleLeft = null;
    target.back = null;
    target.title = null;
    target.tvLocationMsg = null;
    target.rvLocationSheng = null;
    target.baiduLoction = null;
  }
}
