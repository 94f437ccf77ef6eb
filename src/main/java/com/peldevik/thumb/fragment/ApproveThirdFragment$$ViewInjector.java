/*
 * Binds ApproveThirdFragment's three view fields to views found by id under a source, and reset
 * clears the same three fields to null. A missing id, or a view of another type, makes inject
 * fail.
 */
package com.peldevik.thumb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class ApproveThirdFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.fragment.ApproveThirdFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
  }

  public static void reset(com.peldevik.thumb.fragment.ApproveThirdFragment target) {
    target.ivBack = null;
    target.back = null;
    target.tvTitle = null;
  }
}
