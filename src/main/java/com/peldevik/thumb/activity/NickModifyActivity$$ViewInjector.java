/*
 * Binds the four view fields of NickModifyActivity to views found in a layout source, and clears
 * them again. inject asks the ButterKnife Finder for each id as a required view, passing the field
 * name for its error message, then casts the view to the field's declared widget type.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class NickModifyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.activity.NickModifyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.complete, "field 'complete'");
    target.complete = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_nick, "field 'etNick'");
    target.etNick = (EditText) view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (LinearLayout) view;
  }

  /**
   * Nulls exactly the four fields that inject set, so the activity keeps no widget references
   * after a reset.
   */
  public static void reset(com.peldevik.thumb.activity.NickModifyActivity target) {
    target.ivBack = null;
    target.complete = null;
    target.etNick = null;
    target.back = null;
  }
}
