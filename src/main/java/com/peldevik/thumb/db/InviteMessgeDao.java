/*
 * Stores one unread count in its own preferences file; each save replaces the previous value, and
 * commit writes it synchronously.
 */
package com.peldevik.thumb.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 好友申请等系统消息的未读数，存在 SharedPreferences "invite_message" 的 "unread_msg_count" 里
 */
public class InviteMessgeDao {
    private SharedPreferences sp;

    public InviteMessgeDao(Context context) {
        this.sp = context.getSharedPreferences("invite_message", Context.MODE_PRIVATE);
    }

    public void saveUnreadMessageCount(int count) {
        sp.edit().putInt("unread_msg_count", count).commit();
    }
}
