/*
 * Tests the reward list, AddBackforActivity, and the reward editor, AddBackforDetailActivity,
 * directly under Robolectric without the backend. Rewards added through the list are still there
 * after the list is destroyed and rebuilt. A reward with no name is refused. An opened reward can
 * be edited and returned with its other values carried over, while an oversized amount is refused.
 */
package com.peldevik.thumb;

import static org.junit.Assert.assertEquals;
import static com.peldevik.thumb.TestSupport.addReward;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldevik.thumb.activity.AddBackforActivity;
import com.peldevik.thumb.activity.AddBackforDetailActivity;
import com.peldevik.thumb.bean.ProjectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    @Test
    public void rewardsAreListedAndKeptInTheDatabase() {
        ActivityController<AddBackforActivity> controller = Robolectric.buildActivity(AddBackforActivity.class).setup();
        addReward(controller.get(), "明信片");
        addReward(controller.get(), "纪念册");
        ListView listView = controller.get().findViewById(R.id.backfor_list);
        // The adapter count is one more than the two rewards added. The rebuilt list shows the
        // same count, with the rewards in the order they were added, so the rows come from storage
        // rather than from the destroyed activity.
        assertEquals(3, listView.getAdapter().getCount());
        controller.get().finish();
        controller.pause().stop().destroy();

        AddBackforActivity again = Robolectric.buildActivity(AddBackforActivity.class).setup().get();
        ListView reopened = again.findViewById(R.id.backfor_list);
        assertEquals(3, reopened.getAdapter().getCount());
        assertEquals("明信片", ((TextView) reopened.getAdapter().getView(0, null, reopened).findViewById(R.id.backfor_titile)).getText().toString());
        assertEquals("纪念册", ((TextView) reopened.getAdapter().getView(1, null, reopened).findViewById(R.id.backfor_titile)).getText().toString());
    }

    @Test
    public void aRewardWithoutANameIsRefused() {
        AddBackforDetailActivity detail = Robolectric.buildActivity(AddBackforDetailActivity.class).setup().get();
        detail.findViewById(R.id.complete).performClick();
        assertEquals("回报名称不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOpenedRewardKeepsItsDateAndATooLargeAmountIsRefused() {
        AddBackforActivity list = Robolectric.buildActivity(AddBackforActivity.class).setup().get();
        addReward(list, "明信片");
        ListView listView = list.findViewById(R.id.backfor_list);
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        // Clicking the first reward starts the editor for a result, with that reward in the
        // intent.
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        AddBackforDetailActivity detail = Robolectric.buildActivity(AddBackforDetailActivity.class, started).setup().get();
        EditText money = detail.findViewById(R.id.backfor_money);
        // 3,000,000,000 exceeds Integer.MAX_VALUE, so the editor shows a toast and stays open.
        money.setText("3000000000");
        detail.findViewById(R.id.complete).performClick();
        assertEquals("回报金额或数量填写有误", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        money.setText("60");
        detail.findViewById(R.id.complete).performClick();
        ProjectBean.ReportEntity edited = (ProjectBean.ReportEntity) shadowOf(detail).getResultIntent().getSerializableExtra("backfor");
        assertEquals(60, edited.moneyCount);
        // backDate was not typed in this editor, so the 90 comes from the opened reward, while
        // moneyCount takes the newly entered 60.
        assertEquals(90, edited.backDate);
    }
}
