/*
 * An EaseUser subtype that adds nothing beyond a username constructor.
 */
package com.peldevik.thumb.chat_helper;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username);
    }

}
