/*
 * Fills one contact row holder with its avatar image and name text found in the given row view,
 * casting each to its field's type, and nulls both in reset. The holder's constructor calls it
 * through ButterKnife.inject.
 */
package com.peldevik.thumb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class FriendsFragment$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FriendsFragment.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
        target.headView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.nick, "field 'nick'");
        target.nick = (TextView) view;
    }

    public static void reset(FriendsFragment.ViewHolder target) {
        target.headView = null;
        target.nick = null;
    }
}
