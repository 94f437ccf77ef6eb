/*
 * Binds the nine view fields of ApproveSecondFragment to views found under a given source, and
 * clears them again. inject does one lookup per field by resource id, each followed by a cast to
 * that field's type. reset sets the same nine fields back to null, so the two lists must stay in
 * step when a field is added or removed.
 */
package com.peldevik.thumb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class ApproveSecondFragment$$ViewInjector {
  /**
   * If an id is missing from the source, findRequiredView fails and its message includes the
   * quoted field description; a view of another type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.fragment.ApproveSecondFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_front, "field 'llFront'");
    target.llFront = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_front, "field 'ivFront'");
    target.ivFront = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_backside, "field 'llBackside'");
    target.llBackside = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_backside, "field 'ivBackside'");
    target.ivBackside = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_aprove2, "field 'fragmentAprove2'");
    target.fragmentAprove2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = (TextView) view;
  }

  public static void reset(com.peldevik.thumb.fragment.ApproveSecondFragment target) {
    target.llFront = null;
    target.ivFront = null;
    target.llBackside = null;
    target.ivBackside = null;
    target.fragmentAprove2 = null;
    target.ivBack = null;
    target.back = null;
    target.tvTitle = null;
    target.tvNext = null;
  }
}
