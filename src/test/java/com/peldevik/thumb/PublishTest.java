/*
 * Drives the two-step project publishing flow through Robolectric activities against the backend
 * set up by BackendTest. Step one takes a title, details, pictures from the camera and the album,
 * and a voice note. Step two takes an amount, an end time, rewards and a contact. The tests then
 * check what the server stored and what the screens show afterwards. The helpers at the top wrap
 * the repeated gestures: opening the picture popup, touching a view and advancing the main looper,
 * and downloading stored files. Picked pictures live in the static Bimp.tempSelectBitmap list,
 * which is emptied before each test. Several tests block for real seconds because the recording
 * timer runs on the wall clock.
 */
package com.peldevik.thumb;

import static com.peldevik.thumb.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldevik.thumb.activity.AddBackforActivity;
import com.peldevik.thumb.activity.AddTouchWayActivity;
import com.peldevik.thumb.activity.EndtimeSettingActivity;
import com.peldevik.thumb.activity.MainActivity;
import com.peldevik.thumb.activity.MineProjectActivity;
import com.peldevik.thumb.activity.ProjectDetailActivity;
import com.peldevik.thumb.activity.ProjectIssueActivity_1;
import com.peldevik.thumb.activity.ProjectIssueActivity_2;
import com.peldevik.thumb.activity.SucceedActivity;
import com.peldevik.thumb.pic_helper.AlbumActivity;
import com.peldevik.thumb.pic_helper.Bimp;
import com.peldevik.thumb.pic_helper.GalleryActivity;
import com.peldevik.thumb.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class PublishTest extends BackendTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. The tests use it to check end-time
     * spans, such as 3 * DAY for the default span.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Before
    public void clearPickedPictures() {
        // The list is static and outlives each activity. Without this, pictures from an earlier
        // test would count toward the two-picture rule in the next one.
        Bimp.tempSelectBitmap.clear();
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task that falls
        // due within that time, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View popup(int id) {
        // The picture-source buttons sit in a popup window rather than in the activity's layout,
        // so they are looked up in the latest popup's content view.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Opens the picture popup, chooses the camera and checks that an image-capture intent was
     * started. It then answers that intent with RESULT_OK and a 64×48 bitmap in the "data" extra,
     * which adds one picture.
     */
    private static void takePhoto(ProjectIssueActivity_1 issue) {
        issue.findViewById(R.id.project_issue_pic).performClick();
        popup(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(issue).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shadowOf(issue).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    /**
     * Writes an 80×60 PNG into the public Pictures directory so the album grid has an image at
     * position 0. It then opens the album from the popup, selects that image and presses finish,
     * which adds one picture.
     */
    private static void pickFromAlbum(ProjectIssueActivity_1 issue) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // ImageIO cannot write into a directory that does not exist yet.
        dir.mkdirs();
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "a.png"));
        issue.findViewById(R.id.project_issue_pic).performClick();
        popup(R.id.btn_pick_photo).performClick();
        AlbumActivity album = follow(issue, AlbumActivity.class);
        GridView grid = album.findViewById(R.id.album_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        album.findViewById(R.id.album_finish).performClick();
    }

    /** Touches the view, then lets the 300 ms press animation or the delayed stop run. */
    private static void touch(View view, int action, float x, float y) {
        // The same timestamp serves as both the down time and the event time, so each call behaves
        // as a fresh gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        idle(400);
    }

    /** The app's timer counts in real seconds. */
    private static void waitFiveSeconds(ProjectIssueActivity_1 issue) throws Exception {
        // waitUntil keeps polling until the timer label reads "00:05", so the call takes about
        // five wall-clock seconds.
        waitUntil(() -> "00:05".equals(text(issue, R.id.speak_time)));
    }

    /**
     * Opens the reward list from step two and pauses step two while the list is in front, as real
     * navigation would. It adds one reward, then finishes and destroys the list. Step two is
     * resumed last, and the reward-count checks in the second-step test rely on that resume.
     */
    private static void addReward(ActivityController<ProjectIssueActivity_2> issue2, String name) throws Exception {
        issue2.get().findViewById(R.id.add_backfor).performClick();
        issue2.pause();
        ActivityController<AddBackforActivity> list = open(AddBackforActivity.class, nextStarted(issue2.get(), AddBackforActivity.class));
        TestSupport.addReward(list.get(), name);
        list.get().finish();
        list.pause().stop().destroy();
        issue2.resume();
    }

    /**
     * Fetches a stored file by the name the server saved, using the app's own OkHttp client, and
     * returns the body bytes. execute runs synchronously on the test thread.
     */
    private static byte[] download(String name) throws Exception {
        Request get = new Request.Builder().url("https://app.example/app.php/file/" + name).build();
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(get).execute().body().bytes();
    }

    /**
     * The happy path runs end to end from the main screen. It then checks the server's newest
     * project, the success screen, the cleanup of the draft and temporary files, and the listings
     * on the home screen and the user's project list.
     */
    @Test
    public void publishesAProjectFromTheFirstTab() throws Exception {
        logIn(server, "13800000001");
        MainActivity main = startMain().get();
        main.findViewById(R.id.project_issue).performClick();
        // Runs the main-looper work posted by the click before the started activity is looked up.
        idle(150);
        ProjectIssueActivity_1 issue = follow(main, ProjectIssueActivity_1.class);
        ((EditText) issue.findViewById(R.id.project_titilename)).setText("山里的图书角");
        ((EditText) issue.findViewById(R.id.project_details)).setText("给村小学建一个图书角");
        // One camera photo plus one album image make the two pictures that step one requires.
        takePhoto(issue);
        pickFromAlbum(issue);
        issue.findViewById(R.id.project_issue_yuyin).performClick();
        View button = issue.findViewById(R.id.down_tospeak);
        // Holding the button for five seconds before releasing it meets the minimum length a voice
        // note needs to be kept.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        waitFiveSeconds(issue);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        // Robolectric's MediaRecorder writes nothing: these bytes stand for the device's recording
        byte[] voice = "#!AMR\n voice".getBytes("UTF-8");
        Files.write(new File(App.fileYuyin).toPath(), voice);
        issue.findViewById(R.id.tv_next).performClick();

        ActivityController<ProjectIssueActivity_2> issue2 = open(ProjectIssueActivity_2.class, nextStarted(issue, ProjectIssueActivity_2.class));
        ((EditText) issue2.get().findViewById(R.id.project_money)).setText("3000");
        addReward(issue2, "明信片");
        issue2.get().findViewById(R.id.touch_way).performClick();
        AddTouchWayActivity touch = follow(issue2.get(), AddTouchWayActivity.class);
        ((EditText) touch.findViewById(R.id.phone_num)).setText("13912345678");
        touch.findViewById(R.id.makesure).performClick();
        issue2.get().findViewById(R.id.makesure_issue).performClick();
        // Lets the asynchronous uploads and their callbacks finish before the server state is
        // read.
        settle();

        // Reads the server's private "projects" list through reflection. The newest project is the
        // last entry.
        List<?> projects = (List<?>) field(server, "projects");
        // Gson turns the server's project object into a JSON tree, so its fields can be checked by
        // name without referring to its class.
        JsonObject saved = new Gson().toJsonTree(projects.get(projects.size() - 1)).getAsJsonObject();
        assertEquals("山里的图书角", saved.get("name").getAsString());
        assertEquals("给村小学建一个图书角", saved.get("article").getAsString());
        assertEquals(3000, saved.get("money").getAsInt());
        assertEquals("13912345678", saved.get("phone").getAsString());
        // No end time was chosen, so the stored span is the default of three days: 3 × 86,400,000
        // = 259,200,000 ms between "added" and "ends".
        assertEquals(3 * DAY, saved.get("ends").getAsLong() - saved.get("added").getAsLong());
        assertEquals("明信片", saved.getAsJsonArray("rewards").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(2, saved.getAsJsonArray("images").size());
        for (JsonElement image : saved.getAsJsonArray("images")) {
            // Images are only checked to be non-empty, while the voice file must come back byte
            // for byte.
            assertTrue(download(image.getAsString()).length > 0);
        }
        assertArrayEquals(voice, download(saved.get("voice").getAsString()));

        SucceedActivity done = follow(issue2.get(), SucceedActivity.class);
        // The "succeedfrom" extra shows that the success screen was opened by publishing.
        assertEquals("projectissue", done.getIntent().getStringExtra("succeedfrom"));
        done.findViewById(R.id.look_project).performClick();
        ProjectDetailActivity detail = follow(done, ProjectDetailActivity.class);
        assertEquals("山里的图书角", text(detail, R.id.project_name));

        // A successful publish deletes the voice file and both cached pictures, pic0.jpg and
        // pic1.jpg.
        assertFalse(new File(App.fileYuyin).exists());
        assertFalse(new File(issue.getCacheDir(), "pic0.jpg").exists() || new File(issue.getCacheDir(), "pic1.jpg").exists());
        // Both steps reopen empty, and step two shows its no-rewards label. The draft-keeping test
        // shows that the draft survives otherwise, so clearing it is part of a successful publish.
        ProjectIssueActivity_1 again = open(ProjectIssueActivity_1.class, null).get();
        assertEquals("", text(again, R.id.project_titilename));
        assertEquals("", text(again, R.id.project_details));
        assertEquals("未添加", text(open(ProjectIssueActivity_2.class, null).get(), R.id.tv_backfor_num));

        done.findViewById(R.id.back_home).performClick();
        MainActivity home = follow(done, MainActivity.class);
        assertEquals("山里的图书角", text(row(home.findViewById(R.id.rv_muzhi), 0), R.id.project_name));
        MineProjectActivity mine = open(MineProjectActivity.class, null).get();
        assertEquals("山里的图书角", text(row(mine.findViewById(R.id.lv_mine_project), 0), R.id.project_name));
    }

    /**
     * The next button needs both a title and non-blank details. The draft survives a full close of
     * the screen, and two pictures are required even after one has been deleted through the
     * gallery.
     */
    @Test
    public void theFirstStepKeepsItsDraftAndNeedsTwoPictures() throws Exception {
        ActivityController<ProjectIssueActivity_1> first = open(ProjectIssueActivity_1.class, null);
        EditText title = first.get().findViewById(R.id.project_titilename);
        EditText details = first.get().findViewById(R.id.project_details);
        title.setText("旧书新读");
        assertFalse(first.get().findViewById(R.id.tv_next).isEnabled());
        // Details made only of spaces still leave next disabled, so blank text counts as empty.
        details.setText("  ");
        assertFalse(first.get().findViewById(R.id.tv_next).isEnabled());
        details.setText("收集旧书送到山里");
        assertTrue(first.get().findViewById(R.id.tv_next).isEnabled());
        // Finishing and then destroying the screen closes it for good, so what reappears below
        // must come from a saved draft.
        first.get().finish();
        first.pause().stop().destroy();

        ProjectIssueActivity_1 issue = open(ProjectIssueActivity_1.class, null).get();
        assertEquals("旧书新读", text(issue, R.id.project_titilename));
        assertEquals("收集旧书送到山里", text(issue, R.id.project_details));
        View next = issue.findViewById(R.id.tv_next);
        assertTrue(next.isEnabled());
        takePhoto(issue);
        // With a single picture, next only shows the at-least-two-pictures toast and starts
        // nothing.
        next.performClick();
        assertEquals("至少上传两张图片哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(issue).getNextStartedActivity());
        pickFromAlbum(issue);
        GridView grid = issue.findViewById(R.id.noScrollgridview);
        // After one camera photo and one album pick, the grid count equals the number of pictures.
        assertEquals(2, grid.getAdapter().getCount());
        // Index 1 holds the album pick, which the gallery is then opened on.
        Bitmap picked = Bimp.tempSelectBitmap.get(1).getBitmap();
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        GalleryActivity gallery = follow(issue, GalleryActivity.class);
        // The gallery shows the very same Bitmap instance that is stored in the list.
        assertSame(picked, ((BitmapDrawable) ((ImageView) gallery.findViewById(R.id.gallery_image)).getDrawable()).getBitmap());
        gallery.findViewById(R.id.gallery_delete).performClick();
        assertTrue(gallery.isFinishing());
        // Deleting closes the gallery and removes that picture. The one left at index 0 is the
        // camera photo, not the deleted one.
        assertEquals(1, grid.getAdapter().getCount());
        assertNotSame(picked, Bimp.tempSelectBitmap.get(0).getBitmap());
        next.performClick();
        assertEquals("至少上传两张图片哦", ShadowToast.getTextOfLatestToast());
        pickFromAlbum(issue);
        next.performClick();
        nextStarted(issue, ProjectIssueActivity_2.class);
    }

    /**
     * A press that is too short is rejected. A five-second press records to App.fileYuyin and then
     * releases the recorder. A click on the note plays it, and a long click reveals a delete
     * button that removes the file.
     */
    @Test
    public void aVoiceNoteNeedsFiveSecondsAndCanBePlayedAndDeleted() throws Exception {
        ProjectIssueActivity_1 issue = open(ProjectIssueActivity_1.class, null).get();
        issue.findViewById(R.id.project_issue_yuyin).performClick();
        View button = issue.findViewById(R.id.down_tospeak);
        TextView note = issue.findViewById(R.id.record_yuyin);
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // Down and up are about 400 ms apart, well under five seconds. The result is the
        // minimum-length toast, and the note stays hidden.
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        assertEquals("录制时间最短为5s", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, note.getVisibility());

        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        waitFiveSeconds(issue);
        // Reaches the MediaRecorder through the activity's private field "record" and that
        // object's field "recorder".
        MediaRecorder recorder = (MediaRecorder) field(field(issue, "record"), "recorder");
        assertEquals(App.fileYuyin, shadowOf(recorder).getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        // Releasing the button stops and releases the recorder, and the note then shows the length
        // as "5s".
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertEquals(View.VISIBLE, note.getVisibility());
        assertEquals("5s", note.getText().toString());
        // Robolectric's MediaRecorder writes nothing: these bytes stand for the device's recording
        Files.write(new File(App.fileYuyin).toPath(), new byte[]{1, 2, 3});

        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each shadow player as it is created, so the player started by the note's click
        // can be inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Registers a 5000 ms duration for the voice file. Without media info for that source, the
        // shadow player has nothing to prepare or play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(App.fileYuyin), new ShadowMediaPlayer.MediaInfo(5000, 0));
        note.performClick();
        assertTrue(players.get(0).isReallyPlaying());

        View delete = issue.findViewById(R.id.yuyin_delete);
        // A long click reveals the delete button. Deleting then removes the file, hides the note
        // (INVISIBLE) and removes the button from layout (GONE).
        note.performLongClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertFalse(new File(App.fileYuyin).exists());
        assertEquals(View.INVISIBLE, note.getVisibility());
        assertEquals(View.GONE, delete.getVisibility());
    }

    /**
     * Step two checks the amount before the contact. The end time is picked by dragging a circular
     * seek bar, and rewards added from the list update the count label.
     */
    @Test
    public void theSecondStepNeedsAnAmountAndAContactAndTakesEndTimeAndRewards() throws Exception {
        ActivityController<ProjectIssueActivity_2> controller = open(ProjectIssueActivity_2.class, null);
        ProjectIssueActivity_2 issue2 = controller.get();
        issue2.findViewById(R.id.makesure_issue).performClick();
        assertEquals("还没有设置众筹金额哦", ShadowToast.getTextOfLatestToast());
        ((EditText) issue2.findViewById(R.id.project_money)).setText("800");
        issue2.findViewById(R.id.makesure_issue).performClick();
        assertEquals("至少添加一种联系方式哦", ShadowToast.getTextOfLatestToast());

        issue2.findViewById(R.id.project_endtime).performClick();
        // Step two starts the end-time screen. That intent is kept so the screen's result can be
        // handed back as the answer to this request.
        Intent request = nextStarted(issue2, EndtimeSettingActivity.class);
        EndtimeSettingActivity end = open(EndtimeSettingActivity.class, request).get();
        View bar = end.findViewById(R.id.my_circle_seekbar);
        // The drag goes from the top centre to the right middle and then to the bottom centre. The
        // screen reads this gesture as 31 days.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 0);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth(), bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, bar.getHeight());
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight());
        assertEquals("31", text(end, R.id.tv_delay_time));
        // The expected date is now plus 31 × 86,400,000 ms, formatted by CommonUtil.getStringDate2
        // as the screen formats it.
        String day = CommonUtil.getStringDate2(System.currentTimeMillis() + 31 * DAY);
        assertEquals(day, text(end, R.id.tv_delay_time_2));
        end.findViewById(R.id.makesure).performClick();
        shadowOf(issue2).receiveResult(request, 0, shadowOf(end).getResultIntent());
        // Only the first ten characters of the end-time label are compared with that date.
        assertEquals(day, text(issue2, R.id.tv_endtime).substring(0, 10));

        addReward(controller, "明信片");
        addReward(controller, "纪念册");
        assertEquals("已添加2条", text(issue2, R.id.tv_backfor_num));
    }

    /**
     * An amount above the int range is refused on the device. A server refusal and a dead server
     * both end with one network-failure toast and a closed progress dialog, and step two stays
     * open.
     */
    @Test
    public void aTooLargeAmountIsRefusedAndAFailedUploadClosesTheDialog() throws Exception {
        logIn(server, "13800000001");
        ProjectIssueActivity_2 issue2 = open(ProjectIssueActivity_2.class, null).get();
        issue2.findViewById(R.id.touch_way).performClick();
        AddTouchWayActivity touch = follow(issue2, AddTouchWayActivity.class);
        ((EditText) touch.findViewById(R.id.phone_num)).setText("13912345678");
        touch.findViewById(R.id.makesure).performClick();
        EditText money = issue2.findViewById(R.id.project_money);
        // 3,000,000,000 is above Integer.MAX_VALUE (2,147,483,647). It is refused at once with a
        // toast, with no settle and no request.
        money.setText("3000000000");
        issue2.findViewById(R.id.makesure_issue).performClick();
        assertEquals("众筹金额填写有误哦", ShadowToast.getTextOfLatestToast());
        // the server refuses an amount of 0
        money.setText("0");
        issue2.findViewById(R.id.makesure_issue).performClick();
        settle();
        assertEquals("上传失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        money.setText("800");
        // The toast count is noted before the server is stopped, so the check below proves a
        // failed connection shows exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        server.stop();
        issue2.findViewById(R.id.makesure_issue).performClick();
        settle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("上传失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(issue2.isFinishing());
    }

    /**
     * A cancelled touch releases the recorder at once, and the timer stops as well as the
     * recording.
     */
    @Test
    public void aCancelledTouchStopsTheRecordingAndItsTimer() throws Exception {
        ProjectIssueActivity_1 issue = open(ProjectIssueActivity_1.class, null).get();
        issue.findViewById(R.id.project_issue_yuyin).performClick();
        View button = issue.findViewById(R.id.down_tospeak);
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        MediaRecorder recorder = (MediaRecorder) field(field(issue, "record"), "recorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        touch(button, MotionEvent.ACTION_CANCEL, 10, 10);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        // The timer runs on the wall clock, so real time has to pass. idle(0) then runs whatever
        // was posted meanwhile, and the label must be back to the idle speak text rather than a
        // running count.
        Thread.sleep(1500);
        idle(0);
        assertEquals(issue.getString(R.string.speak), text(issue, R.id.speak_time));
    }
}
