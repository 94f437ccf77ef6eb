/*
 * Robolectric tests for the projects tab (tag MUZHI) and the square tab (tag SQUARE): first pages,
 * paging, reloads, the no-network layout, failed and sessionless pulls, and tabs left before their
 * first answer. They also cover what rows open, the project detail page with its favourite toggle,
 * and the author page with its friend request. Every test runs logged in as 13800000001. The pull
 * helper drives the list's refresh listener directly, and each step waits with settle. The
 * favourites helper reads back the mine tab's favourite list.
 */
package com.peldevik.thumb;

import static com.peldevik.thumb.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldevik.thumb.activity.LoginActivity;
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

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BrowseTest extends BackendTest {
    /**
     * Every detail, author and support URL that the rows pass on starts with this prefix.
     */
    static final String HOST = "https://app.example/app.php/";

    @Before
    public void logInAsTheMainUser() throws Exception {
        logIn(server, "13800000001");
    }

    /**
     * The tab's fragment has to be added already, otherwise the lookup returns null and getView
     * throws.
     */
    static View tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * The private refresh listener is read by reflection and called directly instead of simulating
     * a drag. setRefreshing puts the list into the refreshing state first, as a real pull would,
     * so tests can check that the handler ends it.
     */
    static void pull(PullToRefreshListView list, boolean up) throws Exception {
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) f.get(list);
        list.setRefreshing(false);
        if (up) {
            listener.onPullUpToRefresh(list);
        } else {
            listener.onPullDownToRefresh(list);
        }
        settle();
    }

    /**
     * Opens the favourites screen from the mine tab and collects every project name across all
     * groups in order.
     */
    static List<String> favourites(MainActivity main) throws Exception {
        tab(showTab(main, R.id.rb_mine), "MINE").findViewById(R.id.rl_mine_favorite).performClick();
        MineFavoriteActivity fav = follow(main, MineFavoriteActivity.class);
        List<String> names = new ArrayList<>();
        ExpandableListView lv = fav.findViewById(R.id.rv_favorite);
        ExpandableListAdapter a = lv.getExpandableListAdapter();
        // With no favourites there is no adapter, and the result is an empty list.
        for (int g = 0; a != null && g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                names.add(text(a.getChildView(g, c, false, null, lv), R.id.project_name));
            }
        }
        return names;
    }

    @Test
    public void projectsTabListsPageOneAndARowOpensItsProject() throws Exception {
        MainActivity main = startMain().get();
        PullToRefreshListView list = tab(main, "MUZHI").findViewById(R.id.rv_muzhi);
        // The first page holds 10 projects.
        assertEquals(10, rows(list));
        View first = row(list, 0);
        assertEquals("校园创客空间", text(first, R.id.project_name));
        assertEquals("9000", text(first, R.id.project_money));
        assertEquals("众筹中", text(first, R.id.project_status));
        assertEquals("2人支持", text(first, R.id.project_support_num));
        clickRow(list, 9);
        Intent open = nextStarted(main, ProjectDetailActivity.class);
        // The tenth row is project 4.
        assertEquals(HOST + "project/detail?projectid=4", open.getStringExtra("projectdetailurl"));
    }

    @Test
    public void projectsTabPagesOnStopsAtTheEndAndReloads() throws Exception {
        PullToRefreshListView list = tab(startMain().get(), "MUZHI").findViewById(R.id.rv_muzhi);
        // Pulling up adds page 2 with 3 more rows, which makes 13.
        pull(list, true);
        assertEquals(13, rows(list));
        assertEquals("山区小学图书角", text(row(list, 12), R.id.project_name));
        assertEquals("已结束", text(row(list, 12), R.id.project_status));
        // A further pull-up finds nothing new, shows a toast and keeps 13 rows.
        pull(list, true);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(13, rows(list));
        // Pulling down replaces the list with page 1, and the next pull-up again continues from
        // page 2.
        pull(list, false);
        assertEquals(10, rows(list));
        pull(list, true);
        assertEquals(13, rows(list));
    }

    @Test
    public void withoutANetworkTheTabsShowTheNoNetworkLayoutAndAPullFillsThem() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = startMain().get();
        assertEquals(View.VISIBLE, tab(main, "MUZHI").findViewById(R.id.ll_nonetwork).getVisibility());
        assertEquals(View.VISIBLE, tab(showTab(main, R.id.rb_square), "SQUARE").findViewById(R.id.ll_nonetwork).getVisibility());
        // the requests still reach the server: pulling the empty lists either way fills them from page 1
        PullToRefreshListView square = tab(main, "SQUARE").findViewById(R.id.square_item);
        pull(square, false);
        assertEquals(10, rows(square));
        PullToRefreshListView projects = tab(showTab(main, R.id.rb_muzhi), "MUZHI").findViewById(R.id.rv_muzhi);
        // Pulling up on the empty projects list loads page 1 rather than page 2.
        pull(projects, true);
        assertEquals(10, rows(projects));
        assertEquals("校园创客空间", text(row(projects, 0), R.id.project_name));
        square = tab(showTab(main, R.id.rb_square), "SQUARE").findViewById(R.id.square_item);
        pull(square, true);
        assertEquals("校园创客空间", text(row(square, 0), R.id.project_name));
    }

    @Test
    public void projectsTabEndsFailedPullsAndAsksForALoginWhenTheSessionIsGone() throws Exception {
        MainActivity main = startMain().get();
        PullToRefreshListView list = tab(main, "MUZHI").findViewById(R.id.rv_muzhi);
        server.stop();
        // With the server stopped, both pull directions have to end the refresh and show the
        // network toast.
        for (boolean up : new boolean[]{false, true}) {
            ShadowToast.reset();
            pull(list, up);
            assertFalse(list.isRefreshing());
            assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        }
        // A fresh backend knows no session, so a pull-down sends the user to the login screen
        // while the 10 rows already shown stay.
        server = startBackend(); // knows no session
        pull(list, false);
        assertFalse(list.isRefreshing());
        nextStarted(main, LoginActivity.class);
        assertEquals(10, rows(list));
    }

    @Test
    public void tabsLeftBeforeTheirFirstPageArrivesOrFailsDropIt() throws Exception {
        MainActivity main = startMain().get();
        // Leaving the square tab before its first page arrives still leaves it with 10 rows.
        main.findViewById(R.id.rb_square).performClick();
        main.findViewById(R.id.rb_muzhi).performClick();
        assertEquals(10, rows(tab(showTab(main, R.id.rb_square), "SQUARE").findViewById(R.id.square_item)));
        server.stop();
        // With the server gone, the projects tab is left before its failed load returns and still
        // ends with the no-network layout.
        main.findViewById(R.id.rb_muzhi).performClick();
        main.findViewById(R.id.rb_square).performClick();
        assertEquals(View.VISIBLE, tab(showTab(main, R.id.rb_muzhi), "MUZHI").findViewById(R.id.ll_nonetwork).getVisibility());
    }

    @Test
    public void squareRowsOpenTheProjectItsAuthorAndSupport() throws Exception {
        MainActivity main = startMain(R.id.rb_square).get();
        PullToRefreshListView list = tab(main, "SQUARE").findViewById(R.id.square_item);
        assertEquals(10, rows(list));
        View first = row(list, 0);
        assertEquals("拇指君", text(first, R.id.project_nick));
        assertEquals("校园创客空间", text(first, R.id.project_name));
        assertEquals("2", text(first, R.id.pinglun_num));
        View fifth = row(list, 4);
        // The fifth square row is project 9, with 120 supporters and more than 99 comments shown
        // as "99+".
        assertEquals("已有120人支持", text(fifth, R.id.tv_support_num));
        assertEquals("99+", text(fifth, R.id.pinglun_num));
        fifth.findViewById(R.id.project_head_view).performClick();
        Intent author = nextStarted(main, ShowYourselfActivity.class);
        assertEquals(HOST + "project/author?uid=3", author.getStringExtra("userurl"));
        fifth.findViewById(R.id.to_support).performClick();
        Intent support = nextStarted(main, ToSupportActivity_1.class);
        // The project id is passed as a string.
        assertEquals("9", support.getStringExtra("projectid"));
        clickRow(list, 4);
        assertEquals(HOST + "project/detail?projectid=9", nextStarted(main, ProjectDetailActivity.class).getStringExtra("projectdetailurl"));
    }

    @Test
    public void projectDetailShowsTheProjectAndTogglesTheFavourite() throws Exception {
        MainActivity main = startMain().get();
        clickRow(tab(main, "MUZHI").findViewById(R.id.rv_muzhi), 0);
        ProjectDetailActivity detail = follow(main, ProjectDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        Calendar end = Calendar.getInstance();
        // The expected end date is 28 days from today, formatted the same way the page shows it.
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

        // The first click favourites the project and the second one removes it, and both show in
        // the label and in the favourites list.
        detail.findViewById(R.id.tv_collect).performClick();
        settle();
        assertEquals("已收藏", text(root, R.id.tv_collect));
        assertTrue(favourites(main).contains("校园创客空间"));
        detail.findViewById(R.id.tv_collect).performClick();
        settle();
        assertEquals("收藏", text(root, R.id.tv_collect));
        assertFalse(favourites(main).contains("校园创客空间"));

        root.findViewById(R.id.to_support).performClick();
        Intent support = nextStarted(detail, ToSupportActivity_1.class);
        // The first projects row is project 13.
        assertEquals("13", support.getStringExtra("projectid"));
    }

    @Test
    public void authorsPageShowsTheProfileAndProjects() throws Exception {
        MainActivity main = startMain(R.id.rb_square).get();
        row(tab(main, "SQUARE").findViewById(R.id.square_item), 4).findViewById(R.id.project_head_view).performClick();
        ShowYourselfActivity page = follow(main, ShowYourselfActivity.class);
        View root = page.getWindow().getDecorView();
        assertEquals("绿叶", text(root, R.id.his_nick));
        assertEquals("广州", text(root, R.id.his_location));
        assertEquals("发起项目：2", text(root, R.id.his_project_num));
        assertEquals("支持项目：2", text(root, R.id.his_support_num));
        ListView projects = page.findViewById(R.id.his_project);
        // The author of project 9 has two projects, and the second one is project 4.
        assertEquals(2, projects.getAdapter().getCount());
        assertEquals("旧书循环计划", text(row(projects, 0), R.id.project_name));
        assertEquals("城市流浪猫救助", text(row(projects, 1), R.id.project_name));
        clickRow(projects, 1);
        Intent open = nextStarted(page, ProjectDetailActivity.class);
        assertEquals(HOST + "project/detail?projectid=4", open.getStringExtra("projectdetailurl"));
    }

    @Test
    public void makeFriendAsksOnceAndNeverOneself() throws Exception {
        MainActivity main = startMain(R.id.rb_square).get();
        PullToRefreshListView list = tab(main, "SQUARE").findViewById(R.id.square_item);
        row(list, 4).findViewById(R.id.project_head_view).performClick();
        Intent other = nextStarted(main, ShowYourselfActivity.class);
        // The captured intent is opened as a new page, so the same author's page can be opened
        // twice.
        ShowYourselfActivity page = open(ShowYourselfActivity.class, other).get();
        page.findViewById(R.id.make_friend).performClick();
        settle();
        assertEquals("申请成功", text(page.getWindow().getDecorView(), R.id.make_friend));
        // A sent request disables the button.
        assertFalse(page.findViewById(R.id.make_friend).isEnabled());
        // A second page for the same author is told the request already exists.
        open(ShowYourselfActivity.class, other).get().findViewById(R.id.make_friend).performClick();
        settle();
        assertEquals("已经添加过了哦", ShadowToast.getTextOfLatestToast());
        // The first square row is by the logged-in user, so the request is refused.
        row(list, 0).findViewById(R.id.project_head_view).performClick();
        follow(main, ShowYourselfActivity.class).findViewById(R.id.make_friend).performClick();
        settle();
        assertEquals("不能加自己为好友", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAuthorsPageTellsWhenTheServerIsGone() throws Exception {
        MainActivity main = startMain(R.id.rb_square).get();
        row(tab(main, "SQUARE").findViewById(R.id.square_item), 4).findViewById(R.id.project_head_view).performClick();
        Intent other = nextStarted(main, ShowYourselfActivity.class);
        ShowYourselfActivity page = open(ShowYourselfActivity.class, other).get();
        server.stop();
        page.findViewById(R.id.make_friend).performClick();
        settle();
        // After the failed request the progress dialog is closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        ShowYourselfActivity blank = open(ShowYourselfActivity.class, other).get();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No settle follows this click; the count includes every toast since the reset, including
        // any shown while this page loaded without a server.
        blank.findViewById(R.id.make_friend).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
