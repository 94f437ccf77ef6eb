/*
 * Assigns the member screen's back button and list fields from views looked up by id in a source,
 * and clears both on reset.
 */
package com.peldevik.thumb.chat_helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class GroupMemberActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final GroupMemberActivity target, Object source) {
        View view;
        // A missing id fails the lookup, naming the field given in the description string.
        view = finder.findRequiredView(source, R.id.iv_back, "field \'ivBack\'");
        target.ivBack = (ImageView)view;
        view = finder.findRequiredView(source, R.id.group_list, "field \'groupList\'");
        target.groupList = (ListView)view;
    }

    public static void reset(GroupMemberActivity target) {
        target.ivBack = null;
        target.groupList = null;
    }
}
