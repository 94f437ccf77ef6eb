// Stands in for the chat SDK: a group as the server last described it.
package com.hyphenate.chat;

public class EMGroup {
    private final String groupId;
    private final String owner;
    private volatile boolean msgBlocked;

    EMGroup(String groupId, String owner, boolean msgBlocked) {
        this.groupId = groupId;
        this.owner = owner;
        this.msgBlocked = msgBlocked;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOwner() {
        return owner;
    }

    public boolean isMsgBlocked() {
        return msgBlocked;
    }

    void setMsgBlocked(boolean msgBlocked) {
        this.msgBlocked = msgBlocked;
    }
}
