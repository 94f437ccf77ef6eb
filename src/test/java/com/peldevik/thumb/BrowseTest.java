package com.peldevik.thumb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import backend.BackendServer;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldevik.thumb.activity.MainActivity;
import com.peldevik.thumb.activity.MineFavoriteActivity;
import com.peldevik.thumb.activity.ProjectDetailActivity;
import com.peldevik.thumb.activity.ShowYourselfActivity;
import com.peldevik.thumb.activity.ToSupportActivity_1;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    static final String HOST = "http://app.example/app.php/";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static MainActivity start(boolean square) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        if (square) {
            main.findViewById(R.id.rb_square).performClick();
            TestSupport.settle();
        }
        return main;
    }

    static View tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static int rows(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    static View row(PullToRefreshListView list, int i) {
        ListView lv = list.getRefreshableView();
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void pull(PullToRefreshListView list, boolean up) throws Exception {
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) f.get(list);
        if (up) {
            listener.onPullUpToRefresh(list);
        } else {
            listener.onPullDownToRefresh(list);
        }
        TestSupport.settle();
    }

    static Intent click(Activity host, PullToRefreshListView list, int i) {
        ListView lv = list.getRefreshableView();
        lv.performItemClick(row(list, i), i + lv.getHeaderViewsCount(), 0);
        return shadowOf(host).getNextStartedActivity();
    }

    static Intent clickIn(Activity host, View v, int id) {
        v.findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    static <T extends Activity> T open(Intent intent, Class<T> cls) throws Exception {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.settle();
        return a;
    }

    static List<String> favourites(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_mine).performClick();
        TestSupport.settle();
        MineFavoriteActivity fav = open(clickIn(main, tab(main, "MINE"), R.id.rl_mine_favorite), MineFavoriteActivity.class);
        List<String> names = new ArrayList<>();
        ExpandableListView lv = fav.findViewById(R.id.rv_favorite);
        ExpandableListAdapter a = lv.getExpandableListAdapter();
        for (int g = 0; a != null && g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                names.add(text(a.getChildView(g, c, false, null, lv), R.id.project_name));
            }
        }
        return names;
    }

    @Test
    public void projectsTabListsPageOneAndARowOpensItsProject() throws Exception {
        TestSupport.logIn(server, "13800000001");
        MainActivity main = start(false);
        PullToRefreshListView list = tab(main, "MUZHI").findViewById(R.id.rv_muzhi);
        assertEquals(10, rows(list));
        View first = row(list, 0);
        assertEquals("校园创客空间", text(first, R.id.project_name));
        assertEquals("9000", text(first, R.id.project_money));
        assertEquals("众筹中", text(first, R.id.project_status));
        assertEquals("2人支持", text(first, R.id.project_support_num));
        Intent open = click(main, list, 9);
        assertEquals(ProjectDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(HOST + "project/detail?projectid=4", open.getStringExtra("projectdetailurl"));
    }

    @Test
    public void projectsTabPagesOnStopsAtTheEndAndReloads() throws Exception {
        TestSupport.logIn(server, "13800000001");
        PullToRefreshListView list = tab(start(false), "MUZHI").findViewById(R.id.rv_muzhi);
        pull(list, true);
        assertEquals(13, rows(list));
        assertEquals("山区小学图书角", text(row(list, 12), R.id.project_name));
        assertEquals("已结束", text(row(list, 12), R.id.project_status));
        pull(list, true);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(13, rows(list));
        pull(list, false);
        assertEquals(10, rows(list));
        pull(list, true);
        assertEquals(13, rows(list));
    }

    @Test
    public void withoutANetworkTheTabsShowTheNoNetworkLayout() throws Exception {
        TestSupport.logIn(server, "13800000001");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = start(true);
        assertEquals(View.VISIBLE, tab(main, "MUZHI").findViewById(R.id.ll_nonetwork).getVisibility());
        assertEquals(View.VISIBLE, tab(main, "SQUARE").findViewById(R.id.ll_nonetwork).getVisibility());
    }

    @Test
    public void squareRowsOpenTheProjectItsAuthorAndSupport() throws Exception {
        TestSupport.logIn(server, "13800000001");
        MainActivity main = start(true);
        PullToRefreshListView list = tab(main, "SQUARE").findViewById(R.id.square_item);
        assertEquals(10, rows(list));
        View first = row(list, 0);
        assertEquals("拇指君", text(first, R.id.project_nick));
        assertEquals("校园创客空间", text(first, R.id.project_name));
        assertEquals("2", text(first, R.id.pinglun_num));
        View fifth = row(list, 4);
        assertEquals("已有120人支持", text(fifth, R.id.tv_support_num));
        assertEquals("99+", text(fifth, R.id.pinglun_num));
        Intent author = clickIn(main, fifth, R.id.project_head_view);
        assertEquals(ShowYourselfActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(HOST + "project/author?uid=3", author.getStringExtra("userurl"));
        Intent support = clickIn(main, fifth, R.id.to_support);
        assertEquals(ToSupportActivity_1.class.getName(), support.getComponent().getClassName());
        assertEquals("9", support.getStringExtra("projectid"));
        assertEquals(HOST + "project/detail?projectid=9", click(main, list, 4).getStringExtra("projectdetailurl"));
    }

    @Test
    public void projectDetailShowsTheProjectAndTogglesTheFavourite() throws Exception {
        TestSupport.logIn(server, "13800000001");
        MainActivity main = start(false);
        ProjectDetailActivity detail = open(click(main, (PullToRefreshListView) tab(main, "MUZHI").findViewById(R.id.rv_muzhi), 0), ProjectDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 28);
        assertEquals("校园创客空间", text(root, R.id.project_name));
        assertEquals("拇指君", text(root, R.id.author_nick));
        assertEquals("目标金额：¥9000", text(root, R.id.project_money));
        assertEquals("2人支持", text(root, R.id.project_support_num));
        assertEquals("已完成1%", text(root, R.id.tv_project_progress));
        assertEquals(1, ((ProgressBar) detail.findViewById(R.id.project_progress)).getProgress());
        assertEquals("截止时间：" + new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), text(root, R.id.project_endtime));
        assertEquals("在学校里搭一个学生自己的创客空间。", text(root, R.id.project_article));
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.ll_projectimgs)).getChildCount());
        assertEquals("收藏", text(root, R.id.tv_collect));

        detail.findViewById(R.id.tv_collect).performClick();
        TestSupport.settle();
        assertEquals("已收藏", text(root, R.id.tv_collect));
        assertTrue(favourites(main).contains("校园创客空间"));
        detail.findViewById(R.id.tv_collect).performClick();
        TestSupport.settle();
        assertEquals("收藏", text(root, R.id.tv_collect));
        assertFalse(favourites(main).contains("校园创客空间"));

        Intent support = clickIn(detail, root, R.id.to_support);
        assertEquals(ToSupportActivity_1.class.getName(), support.getComponent().getClassName());
        assertEquals("13", support.getStringExtra("projectid"));
    }

    @Test
    public void authorsPageShowsTheProfileAndProjects() throws Exception {
        TestSupport.logIn(server, "13800000001");
        MainActivity main = start(true);
        View fifth = row((PullToRefreshListView) tab(main, "SQUARE").findViewById(R.id.square_item), 4);
        ShowYourselfActivity page = open(clickIn(main, fifth, R.id.project_head_view), ShowYourselfActivity.class);
        View root = page.getWindow().getDecorView();
        assertEquals("绿叶", text(root, R.id.his_nick));
        assertEquals("广州", text(root, R.id.his_location));
        assertEquals("发起项目：2", text(root, R.id.his_project_num));
        assertEquals("支持项目：2", text(root, R.id.his_support_num));
        ListView projects = page.findViewById(R.id.his_project);
        assertEquals(2, projects.getAdapter().getCount());
        assertEquals("旧书循环计划", text(projects.getAdapter().getView(0, null, projects), R.id.project_name));
        assertEquals("城市流浪猫救助", text(projects.getAdapter().getView(1, null, projects), R.id.project_name));
        projects.performItemClick(projects.getAdapter().getView(1, null, projects), 1, 0);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(HOST + "project/detail?projectid=4", open.getStringExtra("projectdetailurl"));
    }

    @Test
    public void makeFriendAsksOnceAndNeverOneself() throws Exception {
        TestSupport.logIn(server, "13800000001");
        MainActivity main = start(true);
        PullToRefreshListView list = tab(main, "SQUARE").findViewById(R.id.square_item);
        Intent other = clickIn(main, row(list, 4), R.id.project_head_view);
        ShowYourselfActivity page = open(other, ShowYourselfActivity.class);
        page.findViewById(R.id.make_friend).performClick();
        TestSupport.settle();
        assertEquals("申请成功", text(page.getWindow().getDecorView(), R.id.make_friend));
        assertFalse(page.findViewById(R.id.make_friend).isEnabled());
        open(other, ShowYourselfActivity.class).findViewById(R.id.make_friend).performClick();
        TestSupport.settle();
        assertEquals("已经添加过了哦", ShadowToast.getTextOfLatestToast());
        open(clickIn(main, row(list, 0), R.id.project_head_view), ShowYourselfActivity.class).findViewById(R.id.make_friend).performClick();
        TestSupport.settle();
        assertEquals("不能加自己为好友", ShadowToast.getTextOfLatestToast());
    }
}
