/*
 * Tests the app's start and login against the server. A launcher opened logged out starts the
 * login screen, and logging in there leads to the project list. Every request made along the way
 * uses https, and login refuses an empty phone, an empty code and a wrong code. start and logIn
 * are also used by other tests, such as SessionTest, which calls logIn on a login screen it
 * reached itself.
 */
package com.peldevik.thumb;

import static com.peldevik.thumb.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;

import com.hyphenate.chat.EMClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.peldevik.thumb.activity.LoginActivity;
import com.peldevik.thumb.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends BackendTest {

    /** Opens the launcher logged out and returns the login screen it starts. */
    static LoginActivity start() throws Exception {
        // startMain settles the launcher's requests; follow then requires its next started
        // activity to be the login screen.
        return follow(startMain().get(), LoginActivity.class);
    }

    static void requestCode(BackendServer server, LoginActivity login, String phone) throws Exception {
        TestSupport.requestCode(server, login, phone);
        // Also asserts the code button is disabled once a code was asked for.
        assertFalse(login.findViewById(R.id.getrequest_code).isEnabled());
    }

    /** Logs in on the given login screen and opens the screen it starts. */
    static MainActivity logIn(BackendServer server, LoginActivity login, String phone) throws Exception {
        requestCode(server, login, phone);
        enterCode(server, login, phone);
        return follow(login, MainActivity.class);
    }

    @Test
    public void theLauncherAsksForLoginAndThenListsTheProjects() throws Exception {
        LoginActivity login = start();
        MainActivity main = logIn(server, login, "13800000001");
        // After login no further screen is started, so the project list stays shown.
        assertNull(shadowOf(main).getNextStartedActivity());
        View projects = main.findViewById(R.id.rv_muzhi);
        assertEquals(10, rows(projects));
        assertEquals("校园创客空间", text(row(projects, 0), R.id.project_name));
    }

    @Test
    public void theStartAndTheLoginAskTheServerOverHttps() throws Exception {
        final List<String> schemes = new ArrayList<>();
        // The rebuilt client gets an interceptor at index 0 that records each request's scheme.
        // initClient installs it for every later request of start and login.
        OkHttpClient.Builder builder = OkHttpUtils.getInstance().getOkHttpClient().newBuilder();
        builder.interceptors().add(0, chain -> {
            schemes.add(chain.request().url().scheme());
            return chain.proceed(chain.request());
        });
        OkHttpUtils.initClient(builder.build());
        logIn(server, start(), "13800000001");
        assertFalse(schemes.isEmpty());
        // Comparing as a set checks that every recorded scheme is https, however many requests
        // were made.
        assertEquals(Collections.singleton("https"), new HashSet<>(schemes));
    }

    @Test
    public void loginRefusesAnEmptyPhoneOrCodeAndAWrongCode() throws Exception {
        LoginActivity login = start();
        login.findViewById(R.id.getrequest_code).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Both buttons refuse an empty phone; reset clears the first toast so the second assert
        // sees a fresh one.
        ShadowToast.reset();
        login.findViewById(R.id.login).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        requestCode(server, login, "13800000001");
        login.findViewById(R.id.login).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        String code = server.lastCode("13800000001");
        ((EditText) login.findViewById(R.id.request)).setText(code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.login).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The failed login changes none of the session state a good login sets.
        assertFalse(login.isFinishing());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertFalse(login.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("loginstatus", false));
    }
}
