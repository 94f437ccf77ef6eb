/*
 * Binds the three contact inputs and two header buttons of AddTouchWayActivity to its fields, and
 * clears them again. inject looks up each id with findRequiredView, which fails with an error
 * naming the field when the id is absent, and casts the view to an EditText or TextView. reset
 * nulls all five fields so the activity stops holding its views.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class AddTouchWayActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final AddTouchWayActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.weixin_id, "field 'weixinId'");
        target.weixinId = (EditText) view;
        view = finder.findRequiredView(source, R.id.weibo_id, "field 'weiboId'");
        target.weiboId = (EditText) view;
        view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
        target.phoneNum = (EditText) view;
        view = finder.findRequiredView(source, R.id.makesure, "field 'makesure'");
        target.makesure = (TextView) view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (TextView) view;
    }

    public static void reset(AddTouchWayActivity target)
    {
        target.weixinId = null;
        target.weiboId = null;
        target.phoneNum = null;
        target.makesure = null;
        target.back = null;
    }
}
