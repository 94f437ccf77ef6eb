/*
 * Binds the eight view fields of OutOfCashActivity, which are a back container, two images, four
 * text inputs and an apply button, to views found in a layout source. Each lookup goes through the
 * Finder as a required view, labelled with its field name, and is cast to the field's declared
 * widget type. reset undoes this by nulling the same eight fields.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class OutOfCashActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peldevik.thumb.activity.OutOfCashActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_alipay, "field 'ivAlipay'");
    target.ivAlipay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.money_count, "field 'moneyCount'");
    target.moneyCount = (EditText) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (EditText) view;
    view = finder.findRequiredView(source, R.id.idcard, "field 'idcard'");
    target.idcard = (EditText) view;
    view = finder.findRequiredView(source, R.id.alipayid, "field 'alipayid'");
    target.alipayid = (EditText) view;
    view = finder.findRequiredView(source, R.id.applyfor_cash, "field 'applyforCash'");
    target.applyforCash = (TextView) view;
  }

  /**
   * Clears every field that inject assigned, in the same order, leaving the activity holding no
   * widget references.
   */
  public static void reset(com.peldevik.thumb.activity.OutOfCashActivity target) {
    target.back = null;
    target.ivAlipay = null;
    target.ivBack = null;
    target.moneyCount = null;
    target.name = null;
    target.idcard = null;
    target.alipayid = null;
    target.applyforCash = null;
  }
}
