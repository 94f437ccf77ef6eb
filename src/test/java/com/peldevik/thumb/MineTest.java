/*
 * Tests the mine tab and the screens reached from it: profile details, nickname, head picture,
 * area, phone change, own projects, supported projects and favourites. Helpers from TestSupport
 * log in on the test server and open a tab or row, and onServer reads the current profile straight
 * from the server through the app's own HTTP client, so every change made in a screen can be
 * checked in the views and on the server alike. The Geocoder shadow gives the area tests a fixed
 * address, and several tests stop the server or run without a session to check that the screens
 * stay usable.
 */
package com.peldevik.thumb;

import static com.peldevik.thumb.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.graphics.drawable.*;
import android.location.*;
import android.os.*;
import android.view.View;
import android.widget.*;

import com.peldevik.thumb.activity.*;
import com.peldevik.thumb.bean.MineDetail;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.*;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MineTest extends BackendTest {

    /** One answer for every position (Robolectric's own Geocoder shadow keeps answers per instance). */
    @Implements(Geocoder.class)
    public static class GeocoderAnswer {
        /**
         * Static, so the address set by a test is returned by every Geocoder instance the app
         * creates; tests set it before opening a screen that locates the user.
         */
        static List<Address> answer;

        @Implementation
        protected static boolean isPresent() {
            // Reporting a geocoder present lets the app go on to ask for an address.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return answer;
        }
    }

    /**
     * Posts an empty body to the user index endpoint with the app's own OkHttp client and parses
     * the answer's data. Using that client keeps whatever login the app holds.
     */
    private static MineDetail.DataEntity onServer() throws Exception {
        Request request = new Request.Builder().url("https://app.example/app.php/user/index")
                .post(RequestBody.create(null, new byte[0])).build();
        String body = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute().body().string();
        return new com.google.gson.Gson().fromJson(body, MineDetail.class).data;
    }

    /**
     * Formats today shifted by the given number of days as yyyyMMdd, for example -1 gives
     * yesterday's date; this matches the day headers of the lists.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    @Test
    public void mineTabShowsTheHeaderAndOpensEachRow() throws Exception {
        final MainActivity main = mineTab(server, "13800000001");
        assertEquals("拇指君", text(main, R.id.mine_nick));
        assertEquals("已认证", text(main, R.id.tv_approve));
        ImageView head = main.findViewById(R.id.mine_head);
        // The head starts as the default picture; waiting until it no longer comes from that
        // resource shows the user's picture has loaded.
        waitUntil(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.mipmap.headview);
        int[] rows = {R.id.rl_mine_detail, R.id.rl_mine_collect, R.id.rl_mine_backfor, R.id.rl_mine_favorite,
                R.id.rl_mine_account, R.id.rl_mine_setting};
        Class<?>[] screens = {MineDetailActivity.class, MineProjectActivity.class, MineBackforActivity.class,
                MineFavoriteActivity.class, AccountActivity.class, SettingActivity.class};
        // Each row in rows must start the screen class at the same index of screens.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            nextStarted(main, screens[i]);
        }
        // For a user who is already approved, the approval row starts nothing.
        main.findViewById(R.id.rl_mine_approve).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mineTabWithoutSessionNoPictureOrUnfinishedApproval() throws Exception {
        MainActivity main = startMain().get();
        // Drains the screens started at launch, so the check that follows sees only what the mine
        // tab starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // Without a session, the mine tab sends the user to the login screen.
        follow(showTab(main, R.id.rb_mine), LoginActivity.class);

        main = mineTab(server, "13800000004");
        ImageView head = main.findViewById(R.id.mine_head);
        assertEquals(R.mipmap.headview, shadowOf(head.getDrawable()).getCreatedFromResId());
        assertEquals(main.getResources().getColor(R.color.redDark),
                ((ColorDrawable) main.findViewById(R.id.mine_head_bac).getBackground()).getColor());

        String[][] users = {{"13800000003", "未认证"}, {"13800000002", "手机已认证"}};
        // The unapproved user starts approval at step 1, the user with only the phone approved
        // starts at step 2; users is indexed with step - 1.
        for (int step = 1; step <= 2; step++) {
            main = mineTab(server, users[step - 1][0]);
            assertEquals(users[step - 1][1], text(main, R.id.tv_approve));
            main.findViewById(R.id.rl_mine_approve).performClick();
            assertEquals(step, follow(main, ApproveActivity.class).getIntent().getIntExtra("approvestep", 0));
        }
    }

    @Test
    public void mineTabDropsALateProfileAndOpensNoApprovalWithoutOne() throws Exception {
        logIn(server, "13800000003");
        MainActivity main = startMain().get();
        main.findViewById(R.id.rb_mine).performClick();
        showTab(main, R.id.rb_muzhi);
        // The profile is requested when the tab opens, but the server stops before any answer;
        // with no profile, the approval row must open nothing.
        server.stop();
        showTab(main, R.id.rb_mine);
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        main.findViewById(R.id.rl_mine_approve).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void profileShowsTheDetailsAndKeepsOnlyAGoodNickname() throws Exception {
        MainActivity main = mineTab(server, "13800000001");
        main.findViewById(R.id.rl_mine_detail).performClick();
        MineDetailActivity detail = follow(main, MineDetailActivity.class);
        assertEquals("拇指君", text(detail, R.id.mine_nick));
        assertEquals("13800000001", text(detail, R.id.tv_phone_approve));
        assertEquals("北京", text(detail, R.id.tv_location));
        detail.findViewById(R.id.rl_nick).performClick();
        Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
        NickModifyActivity nick = open(NickModifyActivity.class, started).get();
        EditText field = nick.findViewById(R.id.et_nick);
        assertEquals("拇指君", field.getText().toString());
        // A blank name, a name of seven characters and a name with "!" are each refused with their
        // own toast; the name with an underscore below is accepted.
        String[][] refused = {{" ", "昵称不能为空！"}, {"一二三四五六七", "昵称不合法"}, {"拇指!", "昵称不合法"}};
        for (String[] r : refused) {
            field.setText(r[0]);
            nick.findViewById(R.id.complete).performClick();
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        field.setText("拇指_小君");
        nick.findViewById(R.id.complete).performClick();
        settle();
        // The nickname screen's result intent is delivered to the detail screen by hand, which
        // then shows the new name.
        shadowOf(detail).receiveResult(started, Activity.RESULT_CANCELED, shadowOf(nick).getResultIntent());
        assertEquals("拇指_小君", text(detail, R.id.mine_nick));
        assertEquals("拇指_小君", onServer().nickname);
        // Switching to another tab and back shows the mine tab picks up the new name too.
        showTab(showTab(main, R.id.rb_square), R.id.rb_mine);
        assertEquals("拇指_小君", text(main, R.id.mine_nick));
    }

    @Test
    public void headPictureFromCameraOrGalleryIsCroppedAndUploaded() throws Exception {
        cameraReady();
        MineDetailActivity detail = mineRow(server, "13800000001", R.id.rl_mine_detail, MineDetailActivity.class);
        String before = onServer().userpic;
        // a camera that answers with an intent still leads to the crop
        assertEquals("com.android.camera.action.CROP", shoot(detail, R.id.rl_head, Activity.RESULT_OK, new Intent()).getAction());
        for (int way : new int[]{R.id.btn_take_photo, R.id.btn_pick_photo}) {
            // The camera and the gallery are tried in turn; each must show the cropped bitmap,
            // store "2" under ischeckuserpic and change the picture on the server.
            Object cropped = pickPicture(detail, R.id.rl_head, way, "head.jpg");
            assertEquals(cropped, ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.headImage)).getDrawable()).getBitmap());
            assertEquals("2", detail.SP.getString("ischeckuserpic", null));
            // The left argument is read before the assignment, so each round compares the previous
            // server picture with the new one and keeps the new one for the next round.
            assertNotEquals(before, before = onServer().userpic);
        }
        // The temporary picture file is gone once the uploads are done.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "head.jpg").exists());
    }

    @Test
    @Config(shadows = GeocoderAnswer.class)
    public void areaFromTheListOrFromThePosition() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.SIMPLIFIED_CHINESE);
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        GeocoderAnswer.answer = Collections.singletonList(address);
        MainActivity main = mineTab(server, "13800000001");
        main.findViewById(R.id.rl_mine_detail).performClick();
        ActivityController<MineDetailActivity> controller = open(MineDetailActivity.class, nextStarted(main, MineDetailActivity.class));
        MineDetailActivity detail = controller.get();
        // Three rounds pick an area: the last of the 34 provinces, the located address, and the
        // first city under the province at index 18. Each round checks the detail screen and the
        // server.
        for (String expected : new String[]{"澳门", "广东省深圳市", "广东省广州市"}) {
            detail.findViewById(R.id.rl_location).performClick();
            Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
            LocationActivity1 list = open(LocationActivity1.class, started).get();
            ListView provinces = list.findViewById(R.id.rv_location_sheng);
            assertEquals(34, provinces.getAdapter().getCount());
            // The located address is shown as province plus city once the geocoder answer arrives.
            waitUntil(() -> "广东省深圳市".equals(text(list, R.id.tv_location_msg)));
            if (expected.equals("澳门")) {
                provinces.performItemClick(null, 33, 33);
            } else if (expected.equals("广东省深圳市")) {
                list.findViewById(R.id.baidu_loction).performClick();
            } else {
                int guangdong = 18;
                assertEquals("广东省", text(row(provinces, guangdong), R.id.tv_location_name));
                provinces.performItemClick(null, guangdong, guangdong);
                LocationActivity2 cities = follow(list, LocationActivity2.class);
                ((ListView) cities.findViewById(R.id.rl_location_shi)).performItemClick(null, 0, 0);
                settle();
                assertEquals(expected, text(follow(cities, MineDetailActivity.class), R.id.tv_location));
                // In the city round the detail screen is brought back through a full stop and
                // restart, as when it comes back to the front.
                controller.pause().stop().restart().start().resume();
            }
            settle();
            // When the list screen closed itself, its result is handed to the detail screen by
            // hand.
            if (list.isFinishing()) {
                shadowOf(detail).receiveResult(started, 0, shadowOf(list).getResultIntent());
            }
            assertEquals(expected, text(detail, R.id.tv_location));
            assertEquals(expected, onServer().area);
        }
    }

    @Test
    public void phoneChangeNeedsThePhoneAndItsCode() throws Exception {
        MineDetailActivity detail = mineRow(server, "13800000001", R.id.rl_mine_detail, MineDetailActivity.class);
        detail.findViewById(R.id.rl_phone).performClick();
        Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
        PhoneChangeActivity change = open(PhoneChangeActivity.class, started).get();
        assertEquals("13800000001", text(change, R.id.oldphone));
        change.findViewById(R.id.save).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.newphone)).setText("13900000009");
        change.findViewById(R.id.getrequest_code).performClick();
        settle();
        EditText code = change.findViewById(R.id.phone_change_requestcode);
        // The wrong code, made by appending a digit to the sent one, is tried first and the right
        // one second.
        for (String typed : new String[]{server.lastCode("13900000009") + "9", server.lastCode("13900000009")}) {
            code.setText(typed);
            change.findViewById(R.id.save).performClick();
            settle();
        }
        // The wrong-code toast is still the latest after the right code is saved, so the
        // successful save shows no toast of its own.
        assertEquals("修改失败，验证码错误", ShadowToast.getTextOfLatestToast());
        shadowOf(detail).receiveResult(started, 0, shadowOf(change).getResultIntent());
        assertEquals("已认证", text(detail, R.id.tv_phone_approve));
        assertEquals("13900000009", onServer().phone);
    }

    @Test
    public void applyingToFinishAProjectStopsItsFunding() throws Exception {
        MineProjectActivity projects = mineRow(server, "13800000001", R.id.rl_mine_collect, MineProjectActivity.class);
        ListView list = projects.findViewById(R.id.lv_mine_project);
        assertEquals(3, list.getAdapter().getCount());
        // Of the three projects, the third offers no apply button.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.apply_finish).getVisibility());
        View row = row(list, 0);
        assertEquals("校园创客空间", text(row, R.id.project_name));
        TextView apply = row.findViewById(R.id.apply_finish);
        assertEquals(View.VISIBLE, apply.getVisibility());
        apply.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        settle();
        // After confirming, the button shows as applied and is disabled.
        assertEquals("已申请", apply.getText().toString());
        assertFalse(apply.isEnabled());
        row.findViewById(R.id.rl_project).performClick();
        ProjectDetailActivity project = follow(projects, ProjectDetailActivity.class);
        project.findViewById(R.id.to_support).performClick();
        follow(project, ToSupportActivity_1.class);
        // Funding for the applied project is closed, so supporting it shows the ended dialog.
        assertEquals("该项目众筹已经结束，不能支持",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void supportedProjectsAreGroupedByDay() throws Exception {
        MineBackforActivity backfor = mineRow(server, "13800000001", R.id.rl_mine_backfor, MineBackforActivity.class);
        ExpandableListView list = backfor.findViewById(R.id.rv_backfor);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Each entry holds a day header followed by the names of the projects supported that day;
        // newer days come first.
        String[][] days = {{day(-1), "手绘城市地图"}, {day(-3), "原创桌游《拇指岛》"}, {day(-5), "独立音乐专辑", "手工陶艺工作室"}};
        assertEquals(days.length, adapter.getGroupCount());
        for (int g = 0; g < days.length; g++) {
            assertEquals(days[g][0], text(adapter.getGroupView(g, true, null, list), R.id.tv_time));
            assertEquals(days[g].length - 1, adapter.getChildrenCount(g));
            for (int c = 1; c < days[g].length; c++) {
                assertEquals(days[g][c], text(adapter.getChildView(g, c - 1, false, null, list), R.id.project_name));
            }
        }
        assertEquals(View.GONE, backfor.findViewById(R.id.ll_empty).getVisibility());
        // A user with no supported projects sees the empty view.
        backfor = mineRow(server, "13900000001", R.id.rl_mine_backfor, MineBackforActivity.class);
        assertEquals(View.VISIBLE, backfor.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void removingFavouritesDropsTheirRowsUntilTheListIsEmpty() throws Exception {
        MineFavoriteActivity favourites = mineRow(server, "13800000001", R.id.rl_mine_favorite, MineFavoriteActivity.class);
        ExpandableListView list = favourites.findViewById(R.id.rv_favorite);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals(day(-2), text(adapter.getGroupView(0, true, null, list), R.id.tv_time));
        assertEquals(day(-6), text(adapter.getGroupView(1, true, null, list), R.id.tv_time));
        // Removing the first child each time pulls the next favourite into group 0, child 0,
        // across both days; after four removals the list is empty.
        for (String name : new String[]{"环保帆布袋设计", "小众咖啡烘焙", "复古胶片相机修复", "独立音乐专辑"}) {
            assertEquals(View.GONE, favourites.findViewById(R.id.ll_empty).getVisibility());
            View row = adapter.getChildView(0, 0, false, null, list);
            assertEquals(name, text(row, R.id.project_name));
            row.findViewById(R.id.click_toabolish_favorite).performClick();
            settle();
        }
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void listsAndProfileWithoutSessionStayUp() throws Exception {
        // a lost session answers "100" with no data
        MineFavoriteActivity favourites = open(MineFavoriteActivity.class, null).get();
        assertNull(((ExpandableListView) favourites.findViewById(R.id.rv_favorite)).getExpandableListAdapter());
        MineBackforActivity backfor = open(MineBackforActivity.class, null).get();
        assertNull(((ExpandableListView) backfor.findViewById(R.id.rv_backfor)).getExpandableListAdapter());
        assertEquals("", text(open(MineDetailActivity.class, null).get(), R.id.mine_nick));
        assertNull(((ListView) open(SystemMsgActivity.class, null).get().findViewById(R.id.systemmsg_list)).getAdapter());
    }

    @Test
    public void headPictureUploadsAfterTheProfileFailedToLoad() throws Exception {
        cameraReady();
        logIn(server, "13800000001");
        // The profile fails to load while the server is stopped, yet the picture taken afterwards
        // still uploads and is stored under userpic with App.filename.
        server.stop();
        MineDetailActivity detail = open(MineDetailActivity.class, null).get();
        server.start();
        pickPicture(detail, R.id.rl_head, R.id.btn_take_photo, "head.jpg");
        assertEquals("2", detail.SP.getString("ischeckuserpic", null));
        assertEquals(App.filename, detail.SP.getString("userpic", null));
    }

    @Test
    @Config(shadows = GeocoderAnswer.class)
    public void areaFromThePositionBeforeAFixOrWithoutADistrict() throws Exception {
        logIn(server, "13800000002");
        LocationActivity1 list = open(LocationActivity1.class, new Intent()).get();
        // Without permission or a fix, the position button shows no toast and does not close the
        // list.
        list.findViewById(R.id.baidu_loction).performClick();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        // The city list opened without a province shows no rows.
        assertEquals(0, rows(open(LocationActivity2.class, new Intent()).get().findViewById(R.id.rl_location_shi)));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
        Address beijing = new Address(Locale.SIMPLIFIED_CHINESE);
        beijing.setAdminArea("北京市");
        beijing.setLocality("北京市");
        GeocoderAnswer.answer = Collections.singletonList(beijing);
        LocationActivity1 located = open(LocationActivity1.class, new Intent()).get();
        // When province and city are the same name, the located area is shown as the short name,
        // and that is what is saved.
        waitUntil(() -> "北京".equals(text(located, R.id.tv_location_msg)));
        located.findViewById(R.id.baidu_loction).performClick();
        settle();
        assertEquals("北京", onServer().area);
    }

    @Test
    public void phoneCodeCountdownGoesOnAfterLeavingTheScreen() throws Exception {
        logIn(server, "13800000001");
        ActivityController<PhoneChangeActivity> change = open(PhoneChangeActivity.class, null);
        ((EditText) change.get().findViewById(R.id.newphone)).setText("13900000009");
        change.get().findViewById(R.id.getrequest_code).performClick();
        settle();
        change.pause();
        // Idling the main looper while paused lets the countdown keep ticking; after resume the
        // label must change again.
        shadowOf(Looper.getMainLooper()).idle();
        String left = text(change.get(), R.id.getrequest_code);
        change.resume();
        waitUntil(() -> !left.equals(text(change.get(), R.id.getrequest_code)));
        change.pause().stop().destroy();
    }

    @Test
    public void rowsFollowTheirDataAfterTheLastFavouriteGoesOrAProjectIsApplied() throws Exception {
        MineFavoriteActivity favourites = mineRow(server, "13800000002", R.id.rl_mine_favorite, MineFavoriteActivity.class);
        ExpandableListView list = favourites.findViewById(R.id.rv_favorite);
        // This user's only favourite is removed, which leaves the list with no rows and shows the
        // empty view.
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.click_toabolish_favorite).performClick();
        settle();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(0, rows(list));

        MineProjectActivity projects = mineRow(server, "13800000001", R.id.rl_mine_collect, MineProjectActivity.class);
        ListView lv = projects.findViewById(R.id.lv_mine_project);
        View first = row(lv, 0);
        // another user's session: the server refuses, and the row still offers to apply
        logIn(server, "13800000002");
        first.findViewById(R.id.apply_finish).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals("申请失败", ShadowToast.getTextOfLatestToast());
        assertEquals("申请结束", text(first, R.id.apply_finish));
        logIn(server, "13800000001");
        first.findViewById(R.id.apply_finish).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        settle();
        // the first row's view recycled for the second project, which can still apply
        TextView apply = lv.getAdapter().getView(1, first, lv).findViewById(R.id.apply_finish);
        assertEquals("申请结束", apply.getText().toString());
        assertEquals(true, apply.isEnabled());
        // A freshly built first row hides the apply button once its project has applied.
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.apply_finish).getVisibility());
    }
}
