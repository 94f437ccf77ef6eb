package com.peldevik.thumb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.BackendServer;

import com.hyphenate.chat.EMClient;
import com.peldevik.thumb.activity.LoginActivity;
import com.peldevik.thumb.activity.MainActivity;
import com.peldevik.thumb.activity.SettingActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    static void openMineTab(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_mine).performClick();
        TestSupport.settle();
    }

    /** Logs in, opens the mine tab and its settings row; returns the settings screen. */
    static SettingActivity openSettings(BackendServer server, MainActivity[] main) throws Exception {
        TestSupport.logIn(server, "13800000001");
        main[0] = Robolectric.buildActivity(MainActivity.class, StartTest.next(MainActivity.class)).setup().get();
        TestSupport.settle();
        openMineTab(main[0]);
        main[0].findViewById(R.id.rl_mine_setting).performClick();
        return Robolectric.buildActivity(SettingActivity.class, StartTest.next(SettingActivity.class)).setup().get();
    }

    @Test
    public void loggingInFromTheMineTabSignsInTheChatAndLoadsTheUser() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        StartTest.next(LoginActivity.class);
        openMineTab(main);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, StartTest.next(LoginActivity.class)).setup().get();
        MainActivity home = StartTest.logIn(server, login, "13800000001");
        assertEquals("thumb1001", EMClient.getInstance().getCurrentUser());
        assertTrue(config().getBoolean("loginstatus", false));
        assertEquals("13800000001", config().getString("phoneid", ""));
        assertEquals("thumb1001", config().getString("uid", ""));
        assertEquals("phone", config().getString("logintype", ""));
        TestSupport.settle();
        assertEquals(10, StartTest.projects(home).getCount());
        openMineTab(home);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("拇指君", ((TextView) home.findViewById(R.id.mine_nick)).getText().toString());
        assertEquals("已认证", ((TextView) home.findViewById(R.id.tv_approve)).getText().toString());
    }

    @Test
    public void loggingOutEndsTheSessionAndTheNextLoadAsksForLogin() throws Exception {
        MainActivity[] main = new MainActivity[1];
        SettingActivity settings = openSettings(server, main);
        File head = new File(App.filename);
        assertTrue(head.createNewFile());
        settings.findViewById(R.id.register).performClick();
        TestSupport.settle();
        assertNull(EMClient.getInstance().getCurrentUser());
        assertFalse(config().getBoolean("loginstatus", true));
        assertEquals("", config().getString("phoneid", null));
        assertEquals("", config().getString("uid", null));
        assertEquals("", config().getString("logintype", null));
        assertFalse(head.exists());
        assertTrue(settings.isFinishing());
        assertTrue(((RadioButton) main[0].findViewById(R.id.rb_muzhi)).isChecked());
        Robolectric.buildActivity(MainActivity.class, StartTest.next(MainActivity.class)).setup();
        TestSupport.settle();
        StartTest.next(LoginActivity.class);
    }

    @Test
    public void aLogoutWithoutASessionOnTheServerKeepsTheUserLoggedIn() throws Exception {
        SettingActivity settings = openSettings(server, new MainActivity[1]);
        server.stop();
        server = TestSupport.startBackend();
        settings.findViewById(R.id.register).performClick();
        TestSupport.settle();
        assertEquals("请检查网络2", ShadowToast.getTextOfLatestToast());
        assertEquals("thumb1001", EMClient.getInstance().getCurrentUser());
        assertTrue(config().getBoolean("loginstatus", false));
        assertFalse(settings.isFinishing());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
