/*
 * Tests the login session against the running server: logging in signs the chat client in and
 * writes the "config" preferences, and logging out from the settings screen clears them and
 * deletes the head picture. A logout the server refuses leaves all of that in place. config and
 * openSettings are also used by SettingsTest. Each step follows the intent the previous screen
 * started, then calls settle so server answers and their callbacks have run before anything is
 * asserted.
 */
package com.peldevik.thumb;

import static com.peldevik.thumb.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioButton;

import backend.BackendServer;

import com.hyphenate.chat.EMClient;
import com.peldevik.thumb.activity.LoginActivity;
import com.peldevik.thumb.activity.MainActivity;
import com.peldevik.thumb.activity.SettingActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SessionTest extends BackendTest {

    /**
     * Reads the same "config" preferences the app's login writes, so tests can check loginstatus,
     * phoneid, uid and logintype directly.
     */
    static SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** Logs in, opens the mine tab and its settings row; returns the settings screen. */
    static SettingActivity openSettings(BackendServer server, MainActivity[] main) throws Exception {
        // main is an out-parameter: the caller gets the MainActivity back through main[0], so it
        // can check its tabs and started intents later, while the return value is the settings
        // screen.
        main[0] = follow(logIn(server, "13800000001"), MainActivity.class);
        // showTab settles the tab's requests before the setting row is clicked, so the follow
        // below finds the SettingActivity intent.
        showTab(main[0], R.id.rb_mine).findViewById(R.id.rl_mine_setting).performClick();
        return follow(main[0], SettingActivity.class);
    }

    @Test
    public void loggingInFromTheMineTabSignsInTheChatAndLoadsTheUser() throws Exception {
        MainActivity main = startMain().get();
        // Opened logged out, the launcher starts a login screen at once; consuming that intent
        // here lets the next follow read the one the mine tab click starts.
        nextStarted(main, LoginActivity.class);
        LoginActivity login = follow(showTab(main, R.id.rb_mine), LoginActivity.class);
        MainActivity home = StartTest.logIn(server, login, "13800000001");
        // The server answers this phone with uid thumb1001, which is also the chat user name.
        assertEquals("thumb1001", EMClient.getInstance().getCurrentUser());
        assertTrue(config().getBoolean("loginstatus", false));
        assertEquals("13800000001", config().getString("phoneid", ""));
        assertEquals("thumb1001", config().getString("uid", ""));
        assertEquals("phone", config().getString("logintype", ""));
        assertEquals(10, rows(home.findViewById(R.id.rv_muzhi)));
        showTab(home, R.id.rb_mine);
        // Now logged in, the mine tab must start no login screen, unlike at the start of this
        // test.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("拇指君", text(home, R.id.mine_nick));
        assertEquals("已认证", text(home, R.id.tv_approve));
    }

    @Test
    public void loggingOutEndsTheSessionAndTheNextLoadAsksForLogin() throws Exception {
        MainActivity[] main = new MainActivity[1];
        SettingActivity settings = openSettings(server, main);
        File head = new File(App.filename);
        // Asserting createNewFile also fails if the head file is left over, so the later exists
        // check can only pass if logout deleted it.
        assertTrue(head.createNewFile());
        settings.findViewById(R.id.register).performClick();
        settle();
        assertNull(EMClient.getInstance().getCurrentUser());
        assertFalse(config().getBoolean("loginstatus", true));
        // The defaults are null, so these checks prove the keys were written as empty strings, not
        // removed.
        assertEquals("", config().getString("phoneid", null));
        assertEquals("", config().getString("uid", null));
        assertEquals("", config().getString("logintype", null));
        assertFalse(head.exists());
        assertTrue(settings.isFinishing());
        // Logout switches the original MainActivity back to its first tab.
        assertTrue(((RadioButton) main[0].findViewById(R.id.rb_muzhi)).isChecked());
        nextStarted(main[0], LoginActivity.class);
        // Both the old MainActivity and the one settings starts ask for login again.
        nextStarted(follow(settings, MainActivity.class), LoginActivity.class);
    }

    @Test
    public void aLogoutWithoutASessionOnTheServerKeepsTheUserLoggedIn() throws Exception {
        SettingActivity settings = openSettings(server, new MainActivity[1]);
        server.stop();
        // A fresh server from the seed file has not seen this login, so the logout is refused. It
        // is assigned back to server so the test keeps a handle on the running instance.
        server = TestSupport.startBackend();
        settings.findViewById(R.id.register).performClick();
        settle();
        // The refusal only shows this toast: chat user, loginstatus, the settings screen and
        // started activities stay as they were.
        assertEquals("请检查网络2", ShadowToast.getTextOfLatestToast());
        assertEquals("thumb1001", EMClient.getInstance().getCurrentUser());
        assertTrue(config().getBoolean("loginstatus", false));
        assertFalse(settings.isFinishing());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
