package com.peldevik.thumb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldevik.thumb.activity.AddBackforActivity;
import com.peldevik.thumb.activity.AddBackforDetailActivity;
import com.peldevik.thumb.activity.LoginActivity;
import com.peldevik.thumb.activity.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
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
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (int quiet = 0; quiet < 3; ) {
            waitUntil(() -> dispatcher.runningCallsCount() == 0);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            quiet = dispatcher.runningCallsCount() == 0 ? quiet + 1 : 0;
        }
    }

    /** Types the phone on the login screen, asks for a code and waits until the server made it. */
    public static void requestCode(BackendServer server, LoginActivity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.phone_num)).setText(phone);
        login.findViewById(R.id.getrequest_code).performClick();
        waitUntil(() -> server.lastCode(phone) != null);
    }

    /** Types the code the server sent and logs in; waits until the login screen finishes. */
    public static void enterCode(BackendServer server, LoginActivity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.request)).setText(server.lastCode(phone));
        login.findViewById(R.id.login).performClick();
        waitUntil(login::isFinishing);
    }

    /** Logs in through the app's login screen with the code the server sent; returns that screen. */
    public static LoginActivity logIn(BackendServer server, String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        requestCode(server, login, phone);
        enterCode(server, login, phone);
        return login;
    }

    /** Starts MainActivity on its first tab and waits for its requests. */
    public static ActivityController<MainActivity> startMain() throws Exception {
        return open(MainActivity.class, null);
    }

    /** Starts MainActivity, waits for its requests, then shows the tab of the given button. */
    public static ActivityController<MainActivity> startMain(int tabButton) throws Exception {
        ActivityController<MainActivity> main = startMain();
        showTab(main.get(), tabButton);
        return main;
    }

    /** Clicks one of MainActivity's tab buttons and waits for the tab's requests. */
    public static MainActivity showTab(MainActivity main, int tabButton) throws Exception {
        main.findViewById(tabButton).performClick();
        settle();
        return main;
    }

    /** Logs in and shows the mine tab, MainActivity's fourth tab, with no started activity left over. */
    public static MainActivity mineTab(BackendServer server, String phone) throws Exception {
        logIn(server, phone);
        MainActivity main = startMain(R.id.rb_mine).get();
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** Logs in, clicks a row of the mine tab and opens the screen it starts, which must be a `screen`. */
    public static <T extends Activity> T mineRow(BackendServer server, String phone, int row, Class<T> screen) throws Exception {
        MainActivity main = mineTab(server, phone);
        main.findViewById(row).performClick();
        return follow(main, screen);
    }

    /** The intent of the activity `from` started last, which must be a `cls`. */
    public static Intent nextStarted(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", started: " + next);
        }
        return next;
    }

    /** Builds and sets up the activity for the intent, and waits for its requests. */
    public static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) throws Exception {
        ActivityController<T> shown = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return shown;
    }

    /** Opens the activity that `from` started last, which must be a `cls`, and waits for its requests. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) throws Exception {
        return open(cls, nextStarted(from, cls)).get();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static ListView listView(View list) {
        return list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
    }

    /** How many rows a list (or pull-to-refresh list) has besides its header and footer views. */
    public static int rows(View list) {
        ListView lv = listView(list);
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Row i of a list (or pull-to-refresh list), counted after its header views, as its adapter makes it. */
    public static View row(View list, int i) {
        ListView lv = listView(list);
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    /** Clicks row i of a list (or pull-to-refresh list), counted after its header views. */
    public static void clickRow(View list, int i) {
        ListView lv = listView(list);
        int position = i + lv.getHeaderViewsCount();
        lv.performItemClick(row(list, i), position, position);
    }

    /** The text of the view textId in each row of a list (or pull-to-refresh list). */
    public static List<String> texts(View list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            texts.add(text(row(list, i), textId));
        }
        return texts;
    }

    /** Clicks a button of the latest alert dialog and runs the message the click posts. */
    public static void clickDialogButton(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a reward from the rewards list's footer: fills in its form, picks the third end day and hands the result back to the list. */
    public static void addReward(AddBackforActivity list, String name) {
        ListView listView = list.findViewById(R.id.backfor_list);
        int footer = listView.getAdapter().getCount() - 1;
        listView.performItemClick(listView.getAdapter().getView(footer, null, listView), footer, footer);
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        AddBackforDetailActivity detail = Robolectric.buildActivity(AddBackforDetailActivity.class, started).setup().get();
        ((EditText) detail.findViewById(R.id.backfor_name)).setText(name);
        ((EditText) detail.findViewById(R.id.backfor_detail)).setText(name + "的内容");
        ((EditText) detail.findViewById(R.id.backfor_money)).setText("50");
        ((EditText) detail.findViewById(R.id.backfor_count)).setText("10");
        detail.findViewById(R.id.rl_date).performClick();
        AlertDialog wheel = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView days = wheel.findViewById(R.id.wv);
        days.performItemClick(days.getAdapter().getView(2, null, days), 2, 2);
        wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(days.getAdapter().getItem(2) + " 天", ((TextView) detail.findViewById(R.id.backfor_date)).getText().toString());
        detail.findViewById(R.id.complete).performClick();
        shadowOf(list).receiveResult(started, 0, shadowOf(detail).getResultIntent());
    }

    public static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** External storage mounted; camera outputs stay file:// URIs, as before Android 11 (not moved to the media store). */
    public static void cameraReady() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 30;
    }

    /** Opens the picture menu with opener and takes a photo, the camera answering resultCode and data; returns the crop asked for next, if any. */
    public static Intent shoot(Activity a, int opener, int resultCode, Intent data) {
        a.findViewById(opener).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, resultCode, data);
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        return next == null ? null : next.intent;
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
