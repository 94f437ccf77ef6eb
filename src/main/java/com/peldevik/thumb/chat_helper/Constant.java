/*
 * Gathers string keys and action names for chat features on top of the constants inherited from
 * EaseConstant, so callers can reach both sets through Constant.
 */
package com.peldevik.thumb.chat_helper;

import com.hyphenate.easeui.EaseConstant;

/**
 * 常量 继承自环信获取的常量
 */
public class Constant extends EaseConstant {
	
    /**
     * These are compile-time String constants, so their values are inlined into the classes that
     * use them. Changing one means recompiling every such class.
     */
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";

    // 群组列表
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";

    //红包
    public static final String MESSAGE_ATTR_IS_REDENVELOPE = "em_is_red_redenve";

    // 申请和通知item
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";


    // 群组改变
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    // 昵称和头像改变
    public static final String ACTION_CONTACT_NICK_AVATAR = "action_contact_nick_avatar";
}
