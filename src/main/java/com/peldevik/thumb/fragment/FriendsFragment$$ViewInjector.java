/*
 * Binds the fragment's friend list view by its id from the given source and nulls it again in
 * reset, reached through ButterKnife.inject and ButterKnife.reset.
 */
package com.peldevik.thumb.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class FriendsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FriendsFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.friends_list, "field 'friendsList'");
        target.friendsList = (ListView) view;
    }

    public static void reset(FriendsFragment target) {
        target.friendsList = null;
    }
}
