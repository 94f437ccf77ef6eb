/*
 * Binds the views of SendRedEnvelopeActivity's layout to its fields and clears them again. inject
 * looks up each of the eleven views by resource id through the ButterKnife finder, casts it to the
 * field's widget type and stores it on the target. reset sets the same eleven fields back to null.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class SendRedEnvelopeActivity$$ViewInjector {
  /**
   * source is the object the finder searches, such as the activity itself. findRequiredView
   * throws, naming the quoted field, when an id is not found, so a layout without any one of these
   * ids stops injection at that view.
   */
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.activity.SendRedEnvelopeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.money_count, "field 'moneyCount'");
    target.moneyCount = (EditText) view;
    view = finder.findRequiredView(source, R.id.balance_num, "field 'balanceNum'");
    target.balanceNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.checked_balance, "field 'checkedBalance'");
    target.checkedBalance = (ImageView) view;
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.checked_weixin, "field 'checkedWeixin'");
    target.checkedWeixin = (ImageView) view;
    view = finder.findRequiredView(source, R.id.weixin, "field 'weixin'");
    target.weixin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.checked_zhifubao, "field 'checkedZhifubao'");
    target.checkedZhifubao = (ImageView) view;
    view = finder.findRequiredView(source, R.id.zhifubao, "field 'zhifubao'");
    target.zhifubao = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pay_num, "field 'payNum'");
    target.payNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.makesure_pay, "field 'makesurePay'");
    target.makesurePay = (TextView) view;
  }

  /**
   * Must mirror inject: a field added there needs a matching null here, or the activity keeps a
   * reference to that view after the reset.
   */
  public static void reset(com.peldevik.thumb.activity.SendRedEnvelopeActivity target) {
    target.back = null;
    target.moneyCount = null;
    target.balanceNum = null;
    target.checkedBalance = null;
    target.balance = null;
    target.checkedWeixin = null;
    target.weixin = null;
    target.checkedZhifubao = null;
    target.zhifubao = null;
    target.payNum = null;
    target.makesurePay = null;
  }
}
