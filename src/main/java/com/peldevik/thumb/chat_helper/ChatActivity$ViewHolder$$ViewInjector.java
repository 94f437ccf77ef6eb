/*
 * Fills a chat message row holder with the row layout, sender label and content text found in the
 * given row view, and nulls them in reset. ChatActivity.ViewHolder's constructor reaches it
 * through ButterKnife.inject.
 */
package com.peldevik.thumb.chat_helper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class ChatActivity$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ChatActivity.ViewHolder target, Object source) {
        View view;
        // The casts assume the row layout declares these ids with these widget types.
        view = finder.findRequiredView(source, R.id.message_row, "field 'messageRow'");
        target.messageRow = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.message_from, "field 'messageFrom'");
        target.messageFrom = (TextView) view;
        view = finder.findRequiredView(source, R.id.message_content, "field 'messageContent'");
        target.messageContent = (TextView) view;
    }

    public static void reset(ChatActivity.ViewHolder target) {
        target.messageRow = null;
        target.messageFrom = null;
        target.messageContent = null;
    }
}
