/*
 * Binds the group chat settings fragment's five view fields to views found by id in a source, and
 * nulls them again on reset. The fragment triggers these through ButterKnife.inject in
 * onCreateView and ButterKnife.reset in onDestroyView.
 */
package com.peldevik.thumb.chat_helper;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldevik.thumb.R;
import com.peldevik.thumb.view.SwitchButton;

public class GroupChatSettingFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final GroupChatSettingFragment target, Object source) {
        View view;
        // Each lookup is required: the quoted field description is what a failure names if the id
        // is absent. The cast must match the layout's view type.
        view = finder.findRequiredView(source, R.id.shield_msg, "field \'shieldMsg\'");
        target.shieldMsg = (SwitchButton)view;
        view = finder.findRequiredView(source, R.id.clear_chat, "field \'clearChat\'");
        target.clearChat = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.report, "field \'report\'");
        target.report = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.group_member, "field \'groupMember\'");
        target.groupMember = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.out_group, "field \'outGroup\'");
        target.outGroup = (TextView)view;
    }

    public static void reset(GroupChatSettingFragment target) {
        target.shieldMsg = null;
        target.clearChat = null;
        target.report = null;
        target.groupMember = null;
        target.outGroup = null;
    }
}
