// Stands in for the chat SDK: its contact manager. Friends are kept on the chat server.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public class EMContactManager {

    EMContactManager() {
    }

    /** Blocks. Removes the friend on the server and drops the conversation with them. */
    public void deleteContact(String username) throws HyphenateException {
        ChatServer.call("deletecontact", "hxname", EMClient.getInstance().getCurrentUser(),
                "friend", username);
        EMClient.getInstance().chatManager().deleteConversation(username, true);
    }
}
