package com.peldevik.thumb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.peldevik.thumb.activity.LoginActivity;
import com.peldevik.thumb.activity.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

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

    /** Logs in and shows the mine tab, MainActivity's fourth tab, with no started activity left over. */
    public static MainActivity mineTab(BackendServer server, String phone) throws Exception {
        logIn(server, phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        settle();
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** Opens the activity that `from` started last, which must be a `cls`, and waits for its requests. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", started: " + next);
        }
        T shown = Robolectric.buildActivity(cls, next).setup().get();
        settle();
        return shown;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** External storage mounted; camera outputs stay file:// URIs, as before Android 11 (not moved to the media store). */
    public static void cameraReady() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 30;
    }

    /** Takes a picture through the app's picture menu (camera into shotName, or album) and the crop; returns the crop. */
    public static Bitmap pickPicture(Activity a, int opener, int way, String shotName) throws Exception {
        a.findViewById(opener).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(way).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File shot = new File(Environment.getExternalStorageDirectory(), shotName);
        boolean camera = way == R.id.btn_take_photo;
        Uri picked = camera ? Uri.fromFile(shot) : Uri.parse("content://media/external/images/media/7");
        if (camera) {
            assertEquals(picked, pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            new FileOutputStream(shot).close();
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, camera ? null : new Intent().setData(picked));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(250, 140, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        settle();
        return cropped;
    }
}
