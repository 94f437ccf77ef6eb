/*
 * Tests the message tab: the order of the friends list, sending a text in a one-to-one chat, and
 * answering friend requests among the system messages. The static helpers friendNames and chatWith
 * read the list and open a chat by friend name, and ChatSettingTest uses them too. The request
 * tests check both the tapped row and rows that the list adapter reuses for another message, so an
 * answer that lands late must change only the row of its own message.
 */
package com.peldevik.thumb;

import static com.peldevik.thumb.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.peldevik.thumb.activity.MainActivity;
import com.peldevik.thumb.activity.SystemMsgActivity;
import com.peldevik.thumb.chat_helper.ChatActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ChatTest extends BackendTest {

    /**
     * Runs before each test, so the friends and system messages come from this account's data on
     * the test server.
     */
    @Before
    public void logInAsTheMainUser() throws Exception {
        logIn(server, "13800000001");
    }

    /**
     * Reads the nick label of each row in the friends list, in display order.
     */
    static List<String> friendNames(MainActivity main) {
        return texts(main.findViewById(R.id.friends_list), R.id.nick);
    }

    /**
     * Opens the chat with the row whose nick equals the name. A name that is not listed gives
     * index -1, and what clickRow does with that is left to it.
     */
    static ActivityController<ChatActivity> chatWith(MainActivity main, String name) throws Exception {
        clickRow(main.findViewById(R.id.friends_list), friendNames(main).indexOf(name));
        return open(ChatActivity.class, nextStarted(main, ChatActivity.class));
    }

    @Test
    public void aSentTextShowsInAFriendsChat() throws Exception {
        MainActivity main = startMain(R.id.rb_message).get();
        assertEquals(Arrays.asList("系统消息", "小蓝", "灰灰", "拇指众筹交流群", "公益项目群"), friendNames(main));
        ChatActivity chat = chatWith(main, "小蓝").get();
        assertEquals("小蓝", text(chat, R.id.chat_title));
        ((EditText) chat.findViewById(R.id.chat_input)).setText("你好");
        chat.findViewById(R.id.chat_send).performClick();
        assertEquals(Arrays.asList("你好"), texts(chat.findViewById(R.id.chat_list), R.id.message_content));
        // In a one-to-one chat the red envelope button stays visible, unlike in a group chat.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_red_envelope).getVisibility());
    }

    private SystemMsgActivity systemMessages(MainActivity main) throws Exception {
        // Row 0 of the friends list is the system messages entry.
        clickRow(main.findViewById(R.id.friends_list), 0);
        return follow(main, SystemMsgActivity.class);
    }

    private View messageRow(SystemMsgActivity messages, int row) {
        return row(messages.findViewById(R.id.systemmsg_list), row);
    }

    @Test
    public void acceptingAFriendRequestAddsTheFriend() throws Exception {
        // Seeds three unread invitations, so the check below shows that opening the system
        // messages resets the count to 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("invite_message", 0).edit().putInt("unread_msg_count", 3).commit();
        ActivityController<MainActivity> main = startMain(R.id.rb_message);
        SystemMsgActivity messages = systemMessages(main.get());
        assertEquals(0, messages.getSharedPreferences("invite_message", 0).getInt("unread_msg_count", -1));
        View request = messageRow(messages, 0);
        View answered = messageRow(messages, 1);
        // Row 0 is a pending request with agree and reject shown, and row 1 is already answered,
        // with both buttons hidden.
        assertEquals("绿叶请求添加你为好友", text(request, R.id.systemmsg_detail));
        assertEquals(View.VISIBLE, request.findViewById(R.id.tv_agree).getVisibility());
        assertEquals(View.VISIBLE, request.findViewById(R.id.tv_reject).getVisibility());
        assertEquals(View.GONE, answered.findViewById(R.id.tv_agree).getVisibility());
        assertEquals(View.GONE, answered.findViewById(R.id.tv_reject).getVisibility());
        // The main screen is paused while the request is accepted, so the friends list checked
        // later is the one reloaded on resume.
        main.pause();
        request.findViewById(R.id.tv_agree).performClick();
        settle();
        assertEquals("已同意", text(request, R.id.tv_status));
        assertEquals(View.GONE, request.findViewById(R.id.tv_agree).getVisibility());
        // The row recycled for another message shows no answer.
        ListView list = messages.findViewById(R.id.systemmsg_list);
        // Passing the accepted row's view back to the adapter for message 1 must hide the status
        // label, which that message never set.
        assertEquals(View.GONE, list.getAdapter().getView(1, request, list).findViewById(R.id.tv_status).getVisibility());
        messages.findViewById(R.id.back).performClick();
        main.resume();
        settle();
        assertEquals(Arrays.asList("系统消息", "小蓝", "绿叶", "灰灰", "拇指众筹交流群", "公益项目群"), friendNames(main.get()));
    }

    @Test
    public void refusingAFriendRequestLeavesTheFriendsAsTheyWere() throws Exception {
        ActivityController<MainActivity> main = startMain(R.id.rb_message);
        View request = messageRow(systemMessages(main.get()), 0);
        request.findViewById(R.id.tv_reject).performClick();
        settle();
        assertEquals("已拒绝", text(request, R.id.tv_status));
        assertEquals(View.GONE, request.findViewById(R.id.tv_reject).getVisibility());
        // Reopening the system messages shows that the refusal is stored: the text changes and the
        // agree button stays hidden.
        View again = messageRow(systemMessages(main.get()), 0);
        assertEquals("你已拒绝绿叶的好友请求", text(again, R.id.systemmsg_detail));
        assertEquals(View.GONE, again.findViewById(R.id.tv_agree).getVisibility());
        // A pause and resume makes the main screen reload its friends, and the list must match its
        // state before the refusal.
        main.pause().resume();
        settle();
        assertEquals(Arrays.asList("系统消息", "小蓝", "灰灰", "拇指众筹交流群", "公益项目群"), friendNames(main.get()));
    }

    @Test
    public void aLateAnswerLeavesARowThatShowsAnotherMessageAlone() throws Exception {
        SystemMsgActivity messages = systemMessages(startMain(R.id.rb_message).get());
        ListView list = messages.findViewById(R.id.systemmsg_list);
        View row = messageRow(messages, 0);
        row.findViewById(R.id.tv_agree).performClick();
        // The row is reused for message 1 before the acceptance answer is handled, so the answer
        // must not show a status on it.
        list.getAdapter().getView(1, row, list);
        settle();
        assertEquals(View.GONE, row.findViewById(R.id.tv_status).getVisibility());
        // A freshly built row 0 still reflects the acceptance by hiding its agree button.
        assertEquals(View.GONE, messageRow(messages, 0).findViewById(R.id.tv_agree).getVisibility());
    }
}
