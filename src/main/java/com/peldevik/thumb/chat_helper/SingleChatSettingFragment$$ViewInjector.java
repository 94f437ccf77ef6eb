/*
 * Binds the single chat settings fragment's delete-friend label and its clear-chat and report rows
 * from views found by id in a source, and nulls all three on reset.
 */
package com.peldevik.thumb.chat_helper;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class SingleChatSettingFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SingleChatSettingFragment target, Object source) {
        View view;
        // These are required lookups: a missing id fails with the quoted field name, and the casts
        // must match the layout's view types.
        view = finder.findRequiredView(source, R.id.delete_friend, "field \'deleteFriend\'");
        target.deleteFriend = (TextView)view;
        view = finder.findRequiredView(source, R.id.clear_chat, "field \'clearChat\'");
        target.clearChat = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.report, "field \'report\'");
        target.report = (RelativeLayout)view;
    }

    public static void reset(SingleChatSettingFragment target) {
        target.deleteFriend = null;
        target.clearChat = null;
        target.report = null;
    }
}
