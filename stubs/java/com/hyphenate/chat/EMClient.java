// Stands in for the chat SDK: its client singleton (login state and the managers). The logged-in
// user is remembered in the app's private preferences, as the SDK remembers it between starts;
// conversations and the group cache live in memory and start empty at init.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;

import java.io.IOException;

public class EMClient {
    /** Error codes passed to EMCallBack.onError. */
    private static final int ERROR_AUTHENTICATION_FAILED = 202;
    private static final int ERROR_SERVER_NOT_REACHABLE = 300;

    private static final String PREFS = "chat_sdk";
    private static final String KEY_USER = "current_user";

    private static final EMClient INSTANCE = new EMClient();

    private SharedPreferences prefs;
    private volatile String currentUser;
    private EMContactManager contactManager = new EMContactManager();
    private EMGroupManager groupManager = new EMGroupManager();
    private EMChatManager chatManager = new EMChatManager();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        currentUser = prefs.getString(KEY_USER, null);
        groupManager = new EMGroupManager();
        chatManager = new EMChatManager();
    }

    /** Logs in on a worker thread; the callback runs on that thread. */
    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChatServer.Reply reply;
                try {
                    reply = ChatServer.post("login", "hxname", username, "hxpwd", password);
                } catch (IOException e) {
                    callback.onError(ERROR_SERVER_NOT_REACHABLE, e.getMessage());
                    return;
                }
                if ("2".equals(reply.status)) {
                    setCurrentUser(username);
                    callback.onSuccess();
                } else {
                    callback.onError(ERROR_AUTHENTICATION_FAILED, "login refused, status " + reply.status);
                }
            }
        }, "chat-login").start();
    }

    /** Logs out on the calling thread (the call blocks) and calls back there. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        ChatServer.Reply reply;
        try {
            reply = ChatServer.post("logout", "hxname", currentUser);
        } catch (IOException e) {
            callback.onError(ERROR_SERVER_NOT_REACHABLE, e.getMessage());
            return;
        }
        if ("2".equals(reply.status)) {
            setCurrentUser(null);
            synchronized (this) {
                groupManager = new EMGroupManager();
                chatManager = new EMChatManager();
            }
            callback.onSuccess();
        } else {
            callback.onError(ERROR_AUTHENTICATION_FAILED, "logout refused, status " + reply.status);
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public synchronized EMGroupManager groupManager() {
        return groupManager;
    }

    public synchronized EMChatManager chatManager() {
        return chatManager;
    }

    private synchronized void setCurrentUser(String user) {
        currentUser = user;
        if (prefs != null) {
            if (user == null) {
                prefs.edit().remove(KEY_USER).commit();
            } else {
                prefs.edit().putString(KEY_USER, user).commit();
            }
        }
    }
}
