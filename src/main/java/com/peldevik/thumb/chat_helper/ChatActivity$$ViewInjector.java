/*
 * Binds ChatActivity's seven view fields to the views with matching ids in the given source, and
 * clears them again in reset.
 */
package com.peldevik.thumb.chat_helper;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;

public class ChatActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ChatActivity target, Object source) {
        View view;
        // Each lookup goes through findRequiredView, so a missing id ends injection with an error
        // that names the quoted field. The found view is then cast to the field's declared type.
        view = finder.findRequiredView(source, R.id.chat_back, "field 'chatBack'");
        target.chatBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.chat_title, "field 'chatTitle'");
        target.chatTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.chat_setting, "field 'chatSetting'");
        target.chatSetting = (TextView) view;
        view = finder.findRequiredView(source, R.id.chat_list, "field 'chatList'");
        target.chatList = (ListView) view;
        view = finder.findRequiredView(source, R.id.chat_red_envelope, "field 'chatRedEnvelope'");
        target.chatRedEnvelope = (TextView) view;
        view = finder.findRequiredView(source, R.id.chat_input, "field 'chatInput'");
        target.chatInput = (EditText) view;
        view = finder.findRequiredView(source, R.id.chat_send, "field 'chatSend'");
        target.chatSend = (Button) view;
    }

    public static void reset(ChatActivity target) {
        // Nulling every field drops the references, so the views are not held after reset.
        target.chatBack = null;
        target.chatTitle = null;
        target.chatSetting = null;
        target.chatList = null;
        target.chatRedEnvelope = null;
        target.chatInput = null;
        target.chatSend = null;
    }
}
