// Stands in for the chat SDK: its connection to the chat server. The server side lives on the app's
// backend stand-in under chat/<action>; requests go through the app's OkHttp client, which points them
// at the backend. Every call blocks, so the SDK methods that use it block too.
package com.hyphenate.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hyphenate.exceptions.HyphenateException;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

final class ChatServer {
    private static final String BASE_URL = "https://im.example/app.php/chat/";
    private static final Gson GSON = new Gson();

    /** A reply of the chat server: status "2" is success; data only for chat/group. */
    static class Reply {
        String status;
        GroupData data;
    }

    static class GroupData {
        String groupid;
        String owner;
        String blocked;
    }

    private ChatServer() {
    }

    /**
     * Posts the form (name, value, name, value, ...) to chat/&lt;action&gt; and parses the reply. A
     * null value is sent empty.
     */
    static Reply post(String action, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.add(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        Request request = new Request.Builder().url(BASE_URL + action).post(form.build()).build();
        Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("chat/" + action + ": HTTP " + response.code());
            }
            Reply reply = GSON.fromJson(response.body().string(), Reply.class);
            if (reply == null) {
                throw new IOException("chat/" + action + ": empty reply");
            }
            return reply;
        } catch (JsonParseException e) {
            throw new IOException("chat/" + action + ": unreadable reply", e);
        } finally {
            response.close();
        }
    }

    /** Like post, but anything other than status "2" becomes a HyphenateException. */
    static Reply call(String action, String... params) throws HyphenateException {
        Reply reply;
        try {
            reply = post(action, params);
        } catch (IOException e) {
            throw new HyphenateException("chat/" + action + ": server not reachable", e);
        }
        if (!"2".equals(reply.status)) {
            throw new HyphenateException("chat/" + action + ": refused, status " + reply.status);
        }
        return reply;
    }
}
