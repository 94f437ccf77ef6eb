/*
 * Fills a list row holder's avatar and nickname fields from the row view passed as source; reset
 * clears them so the holder keeps no view references.
 */
package com.peldevik.thumb.chat_helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class GroupMemberActivity$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final GroupMemberActivity.ViewHolder target, Object source) {
        View view;
        // Both lookups are required, so the row layout must contain both ids.
        view = finder.findRequiredView(source, R.id.head_view, "field \'headView\'");
        target.headView = (ImageView)view;
        view = finder.findRequiredView(source, R.id.nick, "field \'nick\'");
        target.nick = (TextView)view;
    }

    public static void reset(GroupMemberActivity.ViewHolder target) {
        target.headView = null;
        target.nick = null;
    }
}
