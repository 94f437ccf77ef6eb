/*
 * Binds the five views of the account screen by id onto AccountActivity's fields and clears them
 * again. inject looks up each id in order and fails on the first one that is missing, with the
 * quoted field text in the error. The casts assume the layout declares matching widget types.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class AccountActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.activity.AccountActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.balance_num, "field 'balanceNum'");
    target.balanceNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_frozen, "field 'tvFrozen'");
    target.tvFrozen = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_bill, "field 'rlBill'");
    target.rlBill = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_outofcash, "field 'rlOutofcash'");
    target.rlOutofcash = (RelativeLayout) view;
  }

  /**
   * Nulls every field that inject set, so these views are no longer referenced here.
   */
  public static void reset(com.peldevik.thumb.activity.AccountActivity target) {
    target.back = null;
    target.balanceNum = null;
    target.tvFrozen = null;
    target.rlBill = null;
    target.rlOutofcash = null;
  }
}
