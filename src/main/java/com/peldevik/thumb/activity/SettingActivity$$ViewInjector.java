/*
 * Binds SettingActivity's nine layout views to its fields by resource id and clears them again.
 * inject fetches each view through the ButterKnife finder and casts it to the field's type. reset
 * nulls the same nine fields.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class SettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.activity.SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    // The id back is a LinearLayout container, separate from the iv_back image. The activity
    // attaches its click listener to this container.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback'");
    target.rlFeedback = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_aboutus, "field 'rlAboutus'");
    target.rlAboutus = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_clean, "field 'rlClean'");
    target.rlClean = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = (TextView) view;
    view = finder.findRequiredView(source, R.id.statement1, "field 'statement1'");
    target.statement1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.statement2, "field 'statement2'");
    target.statement2 = (TextView) view;
  }

  /**
   * Nulling every field drops the activity's references to its view tree; this must list the same
   * fields that inject sets.
   */
  public static void reset(com.peldevik.thumb.activity.SettingActivity target) {
    target.ivBack = null;
    target.back = null;
    target.rlFeedback = null;
    target.rlAboutus = null;
    target.tvCache = null;
    target.rlClean = null;
    target.register = null;
    target.statement1 = null;
    target.statement2 = null;
  }
}
