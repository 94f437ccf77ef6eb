/*
 * Checks that the square tab's pull-to-refresh list pages through the server's projects. The first
 * load shows ten names and pulling one way appends the remaining three. Pulling again only toasts
 * that there is no more data, and pulling the other way reloads page one alone.
 */
package com.peldevik.thumb;

import static com.peldevik.thumb.BrowseTest.pull;
import static com.peldevik.thumb.BrowseTest.tab;
import static com.peldevik.thumb.TestSupport.*;
import static org.junit.Assert.assertEquals;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SquarePagingTest extends BackendTest {

    @Test
    public void squarePagesThroughTheServersProjects() throws Exception {
        PullToRefreshListView list = tab(startMain(R.id.rb_square).get(), "SQUARE").findViewById(R.id.square_item);
        List<String> page1 = Arrays.asList("校园创客空间", "环保帆布袋设计", "小众咖啡烘焙", "手绘城市地图", "旧书循环计划",
                "乡村摄影展", "原创桌游《拇指岛》", "社区共享菜园", "复古胶片相机修复", "城市流浪猫救助");
        List<String> all = new ArrayList<>(page1);
        all.addAll(Arrays.asList("独立音乐专辑", "手工陶艺工作室", "山区小学图书角"));
        assertEquals(page1, texts(list, R.id.project_name));
        // As the asserts show, pull(list, true) loads more and false refreshes: 10 names plus 3
        // gives all 13.
        pull(list, true);
        assertEquals(all, texts(list, R.id.project_name));
        pull(list, true);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(all, texts(list, R.id.project_name));
        // The refresh replaces the 13 rows with page one, and the next load-more starts again from
        // page two.
        pull(list, false);
        assertEquals(page1, texts(list, R.id.project_name));
        pull(list, true);
        assertEquals(all, texts(list, R.id.project_name));
    }
}
