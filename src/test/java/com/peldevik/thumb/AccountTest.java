/*
 * Robolectric tests against the seeded backend, covering the account balance, withdrawal
 * validation and refusal, the bill list, and the identity approval flow with its phone code and
 * two ID-card photos. Other tests close screens before a pending answer arrives. The helpers reach
 * the account screen through the mine tab, fill and submit the withdrawal form, and click while
 * checking the latest toast. Each step that waits on the server calls settle before it asserts.
 */
package com.peldevik.thumb;

import static com.peldevik.thumb.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.peldevik.thumb.activity.*;
import com.peldevik.thumb.fragment.ApproveSecondFragment;
import com.peldevik.thumb.fragment.ApproveThirdFragment;

import java.util.Arrays;

import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends BackendTest {

    /**
     * Logs in as the given phone on the mine tab and follows the account row. The controller is
     * returned so a test can pause and resume the screen.
     */
    private ActivityController<AccountActivity> account(String phone) throws Exception {
        MainActivity main = mineTab(server, phone);
        main.findViewById(R.id.rl_mine_account).performClick();
        return open(AccountActivity.class, nextStarted(main, AccountActivity.class));
    }

    private static void fill(OutOfCashActivity cash, String... values) throws Exception {
        // The form fields in order are amount, ID card, name and Alipay account. Missing trailing
        // values become empty, so copyOf(values, 2) fills the amount and ID card and leaves the
        // name and account blank.
        int[] ids = {R.id.money_count, R.id.idcard, R.id.name, R.id.alipayid};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) cash.findViewById(ids[i])).setText(i < values.length ? values[i] : "");
        }
        cash.findViewById(R.id.applyfor_cash).performClick();
        settle();
    }

    /**
     * The toast has to be the latest one, so an equal earlier toast can also satisfy this check.
     */
    private static void click(Activity a, int id, String toast) throws Exception {
        a.findViewById(id).performClick();
        settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawalShowsInTheBalanceAndTheBill() throws Exception {
        ActivityController<AccountActivity> account = account("13800000001");
        // The seeded user 13800000001 starts at 500 and withdraws 100 below, so the balance later
        // reads 400元.
        assertEquals("500元", text(account.get(), R.id.balance_num));
        assertEquals(View.GONE, account.get().findViewById(R.id.tv_frozen).getVisibility());
        account.get().findViewById(R.id.rl_outofcash).performClick();
        OutOfCashActivity cash = follow(account.get(), OutOfCashActivity.class);
        fill(cash, "100", "110101199001011234", "张三", "pay@example.com");
        assertTrue(cash.isFinishing());
        SucceedActivity done = follow(cash, SucceedActivity.class);
        assertEquals("outofcash", done.getIntent().getStringExtra("succeedfrom"));
        done.onBackPressed();
        assertTrue(done.isFinishing());
        // The new balance is checked only after a pause and resume cycle and a settle.
        account.pause().resume();
        settle();
        assertEquals("400元", text(account.get(), R.id.balance_num));

        account.get().findViewById(R.id.rl_bill).performClick();
        ExpandableListView list = follow(account.get(), BillActivity.class).findViewById(R.id.rv_bill);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Five day groups hold 1, 1, 2, 2 and 1 bills, which is seven in all.
        int[] counts = {1, 1, 2, 2, 1};
        assertEquals(counts.length, adapter.getGroupCount());
        for (int g = 0; g < counts.length; g++) {
            assertEquals(counts[g], adapter.getChildrenCount(g));
        }
        // group, icon, money, content of each day's first bill
        Object[][] rows = {{0, R.mipmap.bill_icon_2, "-100", "提现到支付宝pay@example.com"},
                {1, R.mipmap.bill_icon_4, "-50", "支持项目手绘城市地图"}, {2, R.mipmap.bill_icon_3, "+20", "收到小蓝的红包"},
                {4, R.mipmap.bill_icon_6, "+300", "账户充值"}};
        // Only the first bill of groups 0, 1, 2 and 4 is checked; group 3 is skipped.
        for (Object[] r : rows) {
            View row = adapter.getChildView((Integer) r[0], 0, false, null, list);
            // getCreatedFromResId compares the icon by the resource it came from, not by its
            // pixels.
            assertEquals(r[1], shadowOf(((ImageView) row.findViewById(R.id.bill_type)).getDrawable()).getCreatedFromResId());
            assertEquals(r[2], text(row, R.id.money_count));
            assertEquals(r[3], text(row, R.id.bill_detail));
        }
    }

    @Test
    public void frozenAccountAndRefusedWithdrawals() throws Exception {
        // The seeded user 13800000004 has 1000 and a frozen account, so the frozen label shows.
        ActivityController<AccountActivity> account = account("13800000004");
        assertEquals("1000元", text(account.get(), R.id.balance_num));
        assertEquals(View.VISIBLE, account.get().findViewById(R.id.tv_frozen).getVisibility());
        account.get().findViewById(R.id.rl_outofcash).performClick();
        OutOfCashActivity cash = follow(account.get(), OutOfCashActivity.class);
        String[] values = {"100", "110101199001011234", "灰灰", "gray@example.com"};
        String[] toasts = {"还没有填写金额哦", "还没有填写身份证哦", "还没有填写姓名哦", "还没有填写支付宝账号哦"};
        // Round i leaves every field from index i onward blank, so the first blank field in form
        // order picks the toast; i=0 blanks everything and gives the amount message.
        for (int i = 0; i < toasts.length; i++) {
            fill(cash, Arrays.copyOf(values, i));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // A 14-digit ID card is refused with its own message.
        fill(cash, "100", "11010119900101", "灰灰", "gray@example.com");
        assertEquals("提现失败,身份证有误", ShadowToast.getTextOfLatestToast());
        // Even complete, well-formed data is refused for this account.
        fill(cash, values);
        assertEquals("提现失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void approvalTakesThePhoneAndItsCodeThenBothSidesOfTheIdCard() throws Exception {
        cameraReady();
        ApproveActivity approve = mineRow(server, "13800000003", R.id.rl_mine_approve, ApproveActivity.class);
        EditText phone = approve.findViewById(R.id.phone_num);
        EditText code = approve.findViewById(R.id.request);
        // Asking for a code with no phone entered is refused.
        click(approve, R.id.getrequest_code, "电话号码不能为空");
        code.setText("1234");
        click(approve, R.id.tv_next, "手机号不能为空");
        code.setText("");
        phone.setText("13800000003");
        click(approve, R.id.tv_next, "验证码不能为空");
        approve.findViewById(R.id.getrequest_code).performClick();
        settle();
        // Appending a digit turns the code the server last issued into a wrong one.
        code.setText(server.lastCode("13800000003") + "9");
        click(approve, R.id.tv_next, "修改失败，验证码错误");
        code.setText(server.lastCode("13800000003"));
        approve.findViewById(R.id.tv_next).performClick();
        settle();

        // Passing the phone step swaps the second fragment into the activity_approve container.
        assertTrue(approve.getSupportFragmentManager().findFragmentById(R.id.activity_approve) instanceof ApproveSecondFragment);
        click(approve, R.id.tv_next, "还没有选取图片哦");
        pickPicture(approve, R.id.ll_front, R.id.btn_take_photo, "temp_photo_idcard.jpg");
        // The toast is reset so that the next check proves the click shows the message again while
        // only the front has been chosen.
        ShadowToast.reset();
        click(approve, R.id.tv_next, "还没有选取图片哦");
        pickPicture(approve, R.id.ll_backside, R.id.btn_pick_photo, "temp_photo_idcard.jpg");
        approve.findViewById(R.id.tv_next).performClick();
        settle();
        assertTrue(approve.getSupportFragmentManager().findFragmentById(R.id.activity_approve) instanceof ApproveThirdFragment);

        MainActivity main = startMain(R.id.rb_mine).get();
        assertEquals("已认证", text(main, R.id.tv_approve));
        // Every pending start intent is drained so that the check below sees only what the click
        // starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        main.findViewById(R.id.rl_mine_approve).performClick();
        // Once approved, the approve row starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void billWithoutSessionAndWithdrawalWithoutServer() throws Exception {
        // a lost session answers "100" with no bills: the screen stays up with no list
        ExpandableListView bills = open(BillActivity.class, null).get().findViewById(R.id.rv_bill);
        // No adapter is set when the answer has no bills.
        assertNull(bills.getExpandableListAdapter());

        ActivityController<AccountActivity> account = account("13800000001");
        account.get().findViewById(R.id.rl_outofcash).performClick();
        OutOfCashActivity cash = follow(account.get(), OutOfCashActivity.class);
        // With the server stopped, the submission fails and the form stays open.
        server.stop();
        fill(cash, "100", "110101199001011234", "张三", "pay@example.com");
        assertEquals("提现失败", ShadowToast.getTextOfLatestToast());
        assertFalse(cash.isFinishing());
    }

    @Test
    public void phoneStepCountsDownThroughAPauseAndDropsAnAnswerForAClosedScreen() throws Exception {
        ActivityController<ApproveActivity> first = open(ApproveActivity.class, null);
        ApproveActivity approve = first.get();
        ((EditText) approve.findViewById(R.id.phone_num)).setText("13800000003");
        approve.findViewById(R.id.getrequest_code).performClick();
        // The pause and resume happen during the countdown; the wait below passes only if the
        // label moves on from 60s afterwards.
        first.pause().resume();
        waitUntil(() -> !"60s".equals(text(approve, R.id.getrequest_code)));
        ((EditText) approve.findViewById(R.id.request)).setText("1234");
        approve.findViewById(R.id.tv_next).performClick();
        // The screen is destroyed before settle, so the answer to the pending request arrives for
        // a closed screen; the test passes if nothing throws.
        first.pause().stop().destroy();
        settle();
    }

    @Test
    public void idCardStepCropsOnlyATakenPhotoAndDropsAnAnswerForAClosedScreen() throws Exception {
        cameraReady();
        // The extra approvestep 2 opens the activity directly at the ID-card step.
        Intent step2 = new Intent(RuntimeEnvironment.getApplication(), ApproveActivity.class).putExtra("approvestep", 2);
        ActivityController<ApproveActivity> second = open(ApproveActivity.class, step2);
        ApproveActivity approve = second.get();
        // A cancelled camera result starts no crop.
        assertNull(shoot(approve, R.id.ll_front, Activity.RESULT_CANCELED, null));
        // A successful camera result leads to a crop intent.
        assertEquals("com.android.camera.action.CROP", shoot(approve, R.id.ll_front, Activity.RESULT_OK, new Intent()).getAction());
        pickPicture(approve, R.id.ll_front, R.id.btn_take_photo, "temp_photo_idcard.jpg");
        pickPicture(approve, R.id.ll_backside, R.id.btn_pick_photo, "temp_photo_idcard.jpg");
        approve.findViewById(R.id.tv_next).performClick();
        second.pause().stop().destroy();
        settle();
    }
}
