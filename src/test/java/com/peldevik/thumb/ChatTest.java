package com.peldevik.thumb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.peldevik.thumb.activity.MainActivity;
import com.peldevik.thumb.activity.SystemMsgActivity;
import com.peldevik.thumb.chat_helper.ChatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
        TestSupport.logIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static ActivityController<MainActivity> friendsTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        main.get().findViewById(R.id.rb_message).performClick();
        TestSupport.settle();
        return main;
    }

    static List<String> friendNames(MainActivity main) {
        return texts((ListView) main.findViewById(R.id.friends_list), R.id.nick);
    }

    static void clickRow(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    static List<String> texts(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<T> opened = Robolectric.buildActivity(cls, next).setup();
        TestSupport.settle();
        return opened;
    }

    static ActivityController<ChatActivity> chatWith(MainActivity main, String name) throws Exception {
        clickRow((ListView) main.findViewById(R.id.friends_list), friendNames(main).indexOf(name));
        return open(main, ChatActivity.class);
    }

    @Test
    public void aSentTextShowsInAFriendsChat() throws Exception {
        MainActivity main = friendsTab().get();
        assertEquals(Arrays.asList("系统消息", "小蓝", "灰灰", "拇指众筹交流群", "公益项目群"), friendNames(main));
        ChatActivity chat = chatWith(main, "小蓝").get();
        assertEquals("小蓝", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.chat_input)).setText("你好");
        chat.findViewById(R.id.chat_send).performClick();
        ListView messages = chat.findViewById(R.id.chat_list);
        assertEquals(Arrays.asList("你好"), texts(messages, R.id.message_content));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_red_envelope).getVisibility());
    }

    private SystemMsgActivity systemMessages(MainActivity main) throws Exception {
        clickRow((ListView) main.findViewById(R.id.friends_list), 0);
        return open(main, SystemMsgActivity.class).get();
    }

    private View row(SystemMsgActivity messages, int row) {
        ListView list = messages.findViewById(R.id.systemmsg_list);
        return list.getAdapter().getView(row, null, list);
    }

    @Test
    public void acceptingAFriendRequestAddsTheFriend() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("invite_message", 0).edit().putInt("unread_msg_count", 3).commit();
        ActivityController<MainActivity> main = friendsTab();
        SystemMsgActivity messages = systemMessages(main.get());
        assertEquals(0, messages.getSharedPreferences("invite_message", 0).getInt("unread_msg_count", -1));
        View request = row(messages, 0);
        View answered = row(messages, 1);
        assertEquals("绿叶请求添加你为好友", ((TextView) request.findViewById(R.id.systemmsg_detail)).getText().toString());
        assertEquals(View.VISIBLE, request.findViewById(R.id.tv_agree).getVisibility());
        assertEquals(View.VISIBLE, request.findViewById(R.id.tv_reject).getVisibility());
        assertEquals(View.GONE, answered.findViewById(R.id.tv_agree).getVisibility());
        assertEquals(View.GONE, answered.findViewById(R.id.tv_reject).getVisibility());
        main.pause();
        request.findViewById(R.id.tv_agree).performClick();
        TestSupport.settle();
        assertEquals("已同意", ((TextView) request.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, request.findViewById(R.id.tv_agree).getVisibility());
        messages.findViewById(R.id.back).performClick();
        main.resume();
        TestSupport.settle();
        assertEquals(Arrays.asList("系统消息", "小蓝", "绿叶", "灰灰", "拇指众筹交流群", "公益项目群"), friendNames(main.get()));
    }

    @Test
    public void refusingAFriendRequestLeavesTheFriendsAsTheyWere() throws Exception {
        ActivityController<MainActivity> main = friendsTab();
        View request = row(systemMessages(main.get()), 0);
        request.findViewById(R.id.tv_reject).performClick();
        TestSupport.settle();
        assertEquals("已拒绝", ((TextView) request.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, request.findViewById(R.id.tv_reject).getVisibility());
        View again = row(systemMessages(main.get()), 0);
        assertEquals("你已拒绝绿叶的好友请求", ((TextView) again.findViewById(R.id.systemmsg_detail)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.tv_agree).getVisibility());
        main.pause().resume();
        TestSupport.settle();
        assertEquals(Arrays.asList("系统消息", "小蓝", "灰灰", "拇指众筹交流群", "公益项目群"), friendNames(main.get()));
    }
}
