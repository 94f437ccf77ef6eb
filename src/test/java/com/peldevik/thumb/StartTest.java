package com.peldevik.thumb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import backend.BackendServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.peldevik.thumb.activity.LoginActivity;
import com.peldevik.thumb.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static ListAdapter projects(MainActivity main) {
        PullToRefreshListView list = main.findViewById(R.id.rv_muzhi);
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** The next activity the app started, checked to be of the expected class. */
    static Intent next(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the launcher logged out and returns the login screen it starts. */
    static LoginActivity start() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        return Robolectric.buildActivity(LoginActivity.class, next(LoginActivity.class)).setup().get();
    }

    static void requestCode(final BackendServer server, LoginActivity login, final String phone) throws Exception {
        ((EditText) login.findViewById(R.id.phone_num)).setText(phone);
        login.findViewById(R.id.getrequest_code).performClick();
        TestSupport.waitUntil(() -> server.lastCode(phone) != null);
        assertFalse(login.findViewById(R.id.getrequest_code).isEnabled());
    }

    /** Logs in on the given login screen and opens the screen it starts. */
    static MainActivity logIn(BackendServer server, LoginActivity login, String phone) throws Exception {
        requestCode(server, login, phone);
        ((EditText) login.findViewById(R.id.request)).setText(server.lastCode(phone));
        login.findViewById(R.id.login).performClick();
        TestSupport.waitUntil(login::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup().get();
    }

    @Test
    public void theLauncherAsksForLoginAndThenListsTheProjects() throws Exception {
        LoginActivity login = start();
        MainActivity main = logIn(server, login, "13800000001");
        TestSupport.settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        ListAdapter projects = projects(main);
        assertEquals(10, projects.getCount());
        TextView name = projects.getView(0, null, null).findViewById(R.id.project_name);
        assertEquals("校园创客空间", name.getText().toString());
    }

    @Test
    public void loginRefusesAnEmptyPhoneOrCodeAndAWrongCode() throws Exception {
        LoginActivity login = start();
        login.findViewById(R.id.getrequest_code).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        login.findViewById(R.id.login).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        requestCode(server, login, "13800000001");
        login.findViewById(R.id.login).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        String code = server.lastCode("13800000001");
        ((EditText) login.findViewById(R.id.request)).setText(code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.login).performClick();
        TestSupport.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertFalse(login.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("loginstatus", false));
    }
}
