// Stands in for the chat SDK: its chat manager. Conversations (one per user name or group id) are
// kept in memory; sending stores the message in the conversation with its recipient.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

    EMChatManager() {
    }

    /** The conversation with this user or group, or null when there is none. */
    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public void sendMessage(EMMessage message) {
        EMConversation conversation;
        synchronized (this) {
            conversation = conversations.get(message.getTo());
            if (conversation == null) {
                conversation = new EMConversation(message.getTo());
                conversations.put(message.getTo(), conversation);
            }
        }
        conversation.appendMessage(message);
    }

    /** Removes the conversation; its messages go with it (they are only kept in memory). */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
    }
}
