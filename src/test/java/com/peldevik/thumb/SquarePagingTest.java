package com.peldevik.thumb;

import static com.peldevik.thumb.BrowseTest.pull;
import static com.peldevik.thumb.BrowseTest.row;
import static com.peldevik.thumb.BrowseTest.rows;
import static com.peldevik.thumb.BrowseTest.tab;
import static com.peldevik.thumb.BrowseTest.text;
import static org.junit.Assert.assertEquals;

import backend.BackendServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SquarePagingTest {

    private static List<String> names(PullToRefreshListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            names.add(text(row(list, i), R.id.project_name));
        }
        return names;
    }

    @Test
    public void squarePagesThroughTheServersProjects() throws Exception {
        BackendServer server = TestSupport.startBackend();
        try {
            PullToRefreshListView list = tab(BrowseTest.start(true), "SQUARE").findViewById(R.id.square_item);
            List<String> page1 = Arrays.asList("校园创客空间", "环保帆布袋设计", "小众咖啡烘焙", "手绘城市地图", "旧书循环计划",
                    "乡村摄影展", "原创桌游《拇指岛》", "社区共享菜园", "复古胶片相机修复", "城市流浪猫救助");
            List<String> all = new ArrayList<>(page1);
            all.addAll(Arrays.asList("独立音乐专辑", "手工陶艺工作室", "山区小学图书角"));
            assertEquals(page1, names(list));
            pull(list, true);
            assertEquals(all, names(list));
            pull(list, true);
            assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
            assertEquals(all, names(list));
            pull(list, false);
            assertEquals(page1, names(list));
            pull(list, true);
            assertEquals(all, names(list));
        } finally {
            server.stop();
        }
    }
}
