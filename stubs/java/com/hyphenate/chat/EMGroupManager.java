// Stands in for the chat SDK: its group manager. Groups are kept on the chat server; the copy of
// each group fetched last is cached here.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new HashMap<String, EMGroup>();

    EMGroupManager() {
    }

    /** The group as cached by the last fetch, or null. */
    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /** Blocks. Fetches the group from the server and caches it. */
    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        ChatServer.Reply reply = ChatServer.call("group", "hxname", currentUser(), "groupid", groupId);
        if (reply.data == null) {
            throw new HyphenateException("chat/group: no group data");
        }
        EMGroup group = new EMGroup(reply.data.groupid != null ? reply.data.groupid : groupId,
                reply.data.owner, "1".equals(reply.data.blocked));
        synchronized (this) {
            groups.put(groupId, group);
        }
        return group;
    }

    /** Blocks. */
    public void leaveGroup(String groupId) throws HyphenateException {
        ChatServer.call("leavegroup", "hxname", currentUser(), "groupid", groupId);
        synchronized (this) {
            groups.remove(groupId);
        }
    }

    /** Blocks. */
    public void blockGroupMessage(String groupId) throws HyphenateException {
        ChatServer.call("blockgroup", "hxname", currentUser(), "groupid", groupId);
        setBlocked(groupId, true);
    }

    /** Blocks. */
    public void unblockGroupMessage(String groupId) throws HyphenateException {
        ChatServer.call("unblockgroup", "hxname", currentUser(), "groupid", groupId);
        setBlocked(groupId, false);
    }

    private synchronized void setBlocked(String groupId, boolean blocked) {
        EMGroup group = groups.get(groupId);
        if (group != null) {
            group.setMsgBlocked(blocked);
        }
    }

    private static String currentUser() {
        return EMClient.getInstance().getCurrentUser();
    }
}
