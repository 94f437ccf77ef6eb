package com.peldevik.thumb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import backend.BackendServer;

import com.peldevik.thumb.activity.LoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;

import org.robolectric.Robolectric;

/** Starts the backend stand-in where the build's thumb.backend setting points, and waits for the app. */
public final class TestSupport {
    private TestSupport() {
    }

    public static BackendServer startBackend() throws Exception {
        BackendServer server = new BackendServer(HttpUrl.get(System.getProperty("thumb.backend")).port(), "stubs/seed.json");
        server.start();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Waits until the app's requests are answered and their callbacks have run. */
    public static void settle() throws Exception {
        final Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (int quiet = 0; quiet < 3; ) {
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return dispatcher.runningCallsCount() == 0;
                }
            });
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            quiet = dispatcher.runningCallsCount() == 0 ? quiet + 1 : 0;
        }
    }

    /** Logs in through the app's login screen with the code the server sent. */
    public static void logIn(final BackendServer server, final String phone) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_num)).setText(phone);
        login.findViewById(R.id.getrequest_code).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastCode(phone) != null;
            }
        });
        ((EditText) login.findViewById(R.id.request)).setText(server.lastCode(phone));
        login.findViewById(R.id.login).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }
}
