/*
 * Binds the back ImageView of AboutUsActivity by id and clears it again. inject fails when the id
 * is absent, and the quoted field text names what was missing.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class AboutUsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.activity.AboutUsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
  }

  public static void reset(com.peldevik.thumb.activity.AboutUsActivity target) {
    target.back = null;
  }
}
