/*
 * Tests the chat settings screen for a one-to-one chat and for groups: clearing history,
 * reporting, deleting a friend, and blocking, listing and leaving a group. Each test logs in as
 * the main user, opens a chat from the message tab through ChatTest's chatWith and then the
 * settings through the private settings helper. Results are checked both in the views and in the
 * test server's state, which blocked reads by reflection. Several tests stop the server or drop
 * the network to check that failures show the network toast and start no screen.
 */
package com.peldevik.thumb;

import static com.peldevik.thumb.ChatTest.chatWith;
import static com.peldevik.thumb.ChatTest.friendNames;
import static com.peldevik.thumb.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.peldevik.thumb.activity.MainActivity;
import com.peldevik.thumb.activity.ReportActivity;
import com.peldevik.thumb.chat_helper.ChatActivity;
import com.peldevik.thumb.chat_helper.ChatSetting;
import com.peldevik.thumb.chat_helper.GroupMemberActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChatSettingTest extends BackendTest {

    /**
     * Runs before each test, so every chat opened here belongs to the account with this phone
     * number.
     */
    @Before
    public void logInAsTheMainUser() throws Exception {
        logIn(server, "13800000001");
    }

    /**
     * Opens the settings from a chat and waits for the latest dialog to close, if there is one.
     * The dialog is captured before the wait, so a null dialog counts as already done.
     */
    private ChatSetting settings(ChatActivity chat) throws Exception {
        chat.findViewById(R.id.chat_setting).performClick();
        ChatSetting setting = follow(chat, ChatSetting.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> loading == null || !loading.isShowing());
        return setting;
    }

    /**
     * Looks up the group by id in the server's own list through reflection and reports whether the
     * user id is in its blocked list. A group id the server lacks fails the test instead of
     * returning false.
     */
    private boolean blocked(String groupId, String uid) throws Exception {
        for (Object g : (List<?>) field(server, "groups")) {
            if (groupId.equals(field(g, "groupid"))) {
                return ((List<?>) field(g, "blocked")).contains(uid);
            }
        }
        throw new AssertionError(groupId);
    }

    private ReportActivity reportFromSingleSettings() throws Exception {
        ChatSetting setting = settings(chatWith(startMain(R.id.rb_message).get(), "小蓝").get());
        setting.findViewById(R.id.report).performClick();
        return follow(setting, ReportActivity.class);
    }

    @Test
    public void singleChatSettingsClearHistoryReportAndDeleteTheFriend() throws Exception {
        ActivityController<ChatActivity> chat = chatWith(startMain(R.id.rb_message).get(), "小蓝");
        ((EditText) chat.get().findViewById(R.id.chat_input)).setText("你好");
        chat.get().findViewById(R.id.chat_send).performClick();
        ChatSetting setting = settings(chat.get());
        // The chat is paused while the history is cleared, so the empty list checked next must
        // come from the chat reloading when it resumes.
        chat.pause();
        setting.findViewById(R.id.clear_chat).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        chat.resume();
        assertEquals(0, ((ListView) chat.get().findViewById(R.id.chat_list)).getAdapter().getCount());

        setting.findViewById(R.id.report).performClick();
        Intent report = nextStarted(setting, ReportActivity.class);
        // A one-to-one chat is reported with chat type "2" and the friend's chat user name as the
        // target.
        assertEquals("2", report.getStringExtra("chattype"));
        assertEquals("thumb1002", report.getStringExtra("tochatusername"));

        setting.findViewById(R.id.delete_friend).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Deleting the friend leads back to the main screen, whose message list then lacks that
        // friend.
        MainActivity main = showTab(follow(setting, MainActivity.class), R.id.rb_message);
        assertEquals(Arrays.asList("系统消息", "灰灰", "拇指众筹交流群", "公益项目群"), friendNames(main));
    }

    @Test
    public void theOwnerCanNeitherLeaveNorBlockTheGroup() throws Exception {
        ChatActivity chat = chatWith(startMain(R.id.rb_message).get(), "拇指众筹交流群").get();
        assertEquals("拇指众筹交流群", text(chat, R.id.chat_title));
        // The red envelope button that a one-to-one chat shows is hidden in a group chat.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_red_envelope).getVisibility());
        ChatSetting setting = settings(chat);
        setting.findViewById(R.id.out_group).performClick();
        assertEquals("群主不能退出群", ShadowToast.getTextOfLatestToast());
        CompoundButton shield = setting.findViewById(R.id.shield_msg);
        shield.performClick();
        assertEquals("群主不可以屏蔽消息哦", ShadowToast.getTextOfLatestToast());
        // The owner's tap on the block switch is refused, so the switch stays off and the server
        // records no block for user "1" in group "2001".
        assertFalse(shield.isChecked());
        assertFalse(blocked("2001", "1"));

        // Offline the group kept from the last fetch still tells the owner apart.
        setting.finish();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Clearing the toasts makes the next assertion depend on the toast from the offline
        // settings screen.
        ShadowToast.reset();
        settings(chat).findViewById(R.id.out_group).performClick();
        assertEquals("群主不能退出群", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheChatServerNothingIsShownAsDone() throws Exception {
        MainActivity main = startMain(R.id.rb_message).get();
        ChatSetting single = settings(chatWith(main, "小蓝").get());
        ChatActivity group = chatWith(main, "公益项目群").get();
        server.stop();
        // Drains every activity started so far, so the null check further down sees only what the
        // failed delete starts.
        while (shadowOf(single).getNextStartedActivity() != null) {
        }
        single.findViewById(R.id.delete_friend).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(single).getNextStartedActivity());

        ChatSetting setting = settings(group); // the group cannot be fetched
        // The first toast came from the failed delete; the second is expected from the settings
        // screen failing to fetch the group.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        setting.findViewById(R.id.out_group).performClick();
        // The third toast comes from the leave attempt, which must fail the same way and open
        // nothing.
        waitUntil(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void leavingStillWorksWhenTheSettingsCloseBeforeTheAnswer() throws Exception {
        ChatActivity chat = chatWith(startMain(R.id.rb_message).get(), "公益项目群").get();
        chat.findViewById(R.id.chat_setting).performClick();
        ActivityController<ChatSetting> setting = open(ChatSetting.class, nextStarted(chat, ChatSetting.class));
        // Drains the chat's started activities so that only the settings screen's own starts
        // remain.
        while (shadowOf(chat).getNextStartedActivity() != null) {
        }
        setting.get().findViewById(R.id.out_group).performClick();
        // The server has the member leave, then the screen is gone before its answer is handled.
        List<?> members = (List<?>) field(((List<?>) field(server, "groups")).get(1), "members");
        // Polls for up to 500 rounds of 10 ms, about five seconds, until user "1" is gone from the
        // group's members, then waits a little longer so the answer reaches the app.
        for (int i = 0; i < 500 && members.contains("1"); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        // Destroys the settings screen before the answer is handled; settle then lets the answer
        // run against the destroyed screen.
        setting.pause().stop().destroy();
        settle();
        assertFalse(members.contains("1"));
        assertNull(shadowOf(setting.get()).getNextStartedActivity());
    }

    @Test
    public void aMemberBlocksAndUnblocksTheGroupSeesItsMembersAndLeaves() throws Exception {
        ActivityController<ChatActivity> chat = chatWith(startMain(R.id.rb_message).get(), "公益项目群");
        ChatSetting setting = settings(chat.get());
        ((CompoundButton) setting.findViewById(R.id.shield_msg)).performClick();
        // Blocking is sent to the server asynchronously, so the test waits for group "2002" to
        // list user "1" as blocked.
        waitUntil(() -> blocked("2002", "1"));
        setting.finish();
        // Reopening the settings shows that the switch state is read back from the server.
        setting = settings(chat.get());
        assertTrue(((CompoundButton) setting.findViewById(R.id.shield_msg)).isChecked());
        ((CompoundButton) setting.findViewById(R.id.shield_msg)).performClick();
        waitUntil(() -> !blocked("2002", "1"));

        setting.findViewById(R.id.group_member).performClick();
        GroupMemberActivity members = follow(setting, GroupMemberActivity.class);
        assertEquals(Arrays.asList("小蓝", "拇指君", "绿叶"), texts(members.findViewById(R.id.group_list), R.id.nick));

        setting.findViewById(R.id.out_group).performClick();
        ChatSetting leaving = setting;
        // Leaving is asynchronous: the test waits until the settings screen has started its next
        // screen, which is expected to be the main screen.
        waitUntil(() -> shadowOf(leaving).peekNextStartedActivity() != null);
        MainActivity main = showTab(follow(setting, MainActivity.class), R.id.rb_message);
        assertEquals(Arrays.asList("系统消息", "小蓝", "灰灰", "拇指众筹交流群"), friendNames(main));
        // Opening the member list straight from an intent with the group id shows the server's
        // member list after user "1" has left.
        members = open(GroupMemberActivity.class, new Intent().putExtra("tochatusername", "2002")).get();
        assertEquals(Arrays.asList("小蓝", "绿叶"), texts(members.findViewById(R.id.group_list), R.id.nick));
    }

    @Test
    public void aReportNeedsAReasonAndIsStoredWithTheChat() throws Exception {
        ReportActivity report = reportFromSingleSettings();
        report.findViewById(R.id.submit).performClick();
        // Submitting before a reason is picked is refused with a toast.
        assertEquals("还没有选择举报类型哦", ShadowToast.getTextOfLatestToast());
        // Row 1 of the reason list is the reason stored as the report's content in the assertion
        // below.
        clickRow(report.findViewById(R.id.report_list), 1);
        report.findViewById(R.id.submit).performClick();
        settle();
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("举报成功，我们会尽快处理您的举报", shadowOf(done).getMessage().toString());
        List<?> reports = (List<?>) field(server, "reports");
        assertEquals(1, reports.size());
        // The stored report holds the reporter's uid, the chat user name, the chat type and the
        // chosen reason.
        assertEquals(Arrays.asList("1", "thumb1002", "2", "政治谣言"), Arrays.asList(field(reports.get(0), "uid"),
                field(reports.get(0), "to"), field(reports.get(0), "type"), field(reports.get(0), "content")));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(report.isFinishing());
    }
}
