/*
 * Binds the ten view fields of MineDetailActivity from source by resource ID and nulls all of them
 * in reset. The activity's click wiring in initData and its response handling read these fields,
 * so they depend on inject having already run.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class MineDetailActivity$$ViewInjector
{
    /**
     * Lookups run in declaration order. findRequiredView throws on the first missing ID, with the
     * quoted field name in its message, and a view of the wrong class fails at the cast.
     */
    public static void inject(ButterKnife.Finder finder, final MineDetailActivity target, Object source)
    {
        View view;
        // Fields annotated with @InjectView
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        //noinspection unchecked
        target.ivBack = (ImageView) view;

        // rlHead, rlNick, rlLocation and rlPhone are the head, nickname, location and phone rows
        // that the activity's initData attaches its click listener to.
        view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
        //noinspection unchecked
        target.rlHead = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.rl_nick, "field 'rlNick'");
        //noinspection unchecked
        target.rlNick = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.rl_location, "field 'rlLocation'");
        //noinspection unchecked
        target.rlLocation = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'");
        //noinspection unchecked
        target.rlPhone = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.mine_nick, "field 'mineNick'");
        //noinspection unchecked
        target.mineNick = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_phone_approve, "field 'tvPhoneApprove'");
        //noinspection unchecked
        target.tvPhoneApprove = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        //noinspection unchecked
        target.tvLocation = (TextView) view;

        // back and commonBack use separate IDs. back receives the click that finishes the
        // activity, while the view with ID common_back anchors the picture popup.
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        //noinspection unchecked
        target.back = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.common_back, "field 'commonBack'");
        //noinspection unchecked
        target.commonBack = (LinearLayout) view;
    }

    /**
     * Sets every bound field to null, so any later code that dereferences them throws
     * NullPointerException.
     */
    public static void reset(MineDetailActivity target)
    {
        // Fields annotated with @InjectView
        target.ivBack = null;
        target.rlHead = null;
        target.rlNick = null;
        target.rlLocation = null;
        target.rlPhone = null;
        target.mineNick = null;
        target.tvPhoneApprove = null;
        target.tvLocation = null;
        target.back = null;
        target.commonBack = null;
    }
}
