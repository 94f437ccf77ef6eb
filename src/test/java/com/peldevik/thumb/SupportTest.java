/*
 * Tests supporting a project with money: picking a reward or typing an amount, the dialogs for a
 * logged-out user or an ended project, balance payment and its refusals, and the WeChat Pay and
 * Alipay answers. WXAPIFactory.payAnswer and PayTask.resultStatus are static fields that set what
 * the payment classes answer, as the tests show. Tests change them, and resetBilling restores them
 * after each test, so no test sees another's setting. Each pay click is followed by settle, or by
 * a poll for the toast, before asserting.
 */
package com.peldevik.thumb;

import static com.peldevik.thumb.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.peldevik.thumb.activity.BillActivity;
import com.peldevik.thumb.activity.ProjectDetailActivity;
import com.peldevik.thumb.activity.SucceedActivity;
import com.peldevik.thumb.activity.ToSupportActivity_1;
import com.peldevik.thumb.activity.ToSupportActivity_2;
import com.peldevik.thumb.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SupportTest extends BackendTest {

    @After
    public void resetBilling() {
        // Restores the starting answers: -2 gives the WeChat cancel toast, and "6001" makes Alipay
        // fail, as alipayAnswers' first pay shows.
        WXAPIFactory.payAnswer = -2;
        PayTask.resultStatus = "6001";
    }

    static void waitForToast(String toast) throws Exception {
        // Polls the latest toast through waitUntil, idling the main looper between checks, for up
        // to 10 seconds.
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks the pay way and the pay button, then waits for the server. */
    static void pay(Activity a, int way) throws Exception {
        a.findViewById(way).performClick();
        a.findViewById(R.id.makesure_pay).performClick();
        settle();
    }

    /** Lets the WeChat stand-in's answer reach the paying screen through the entry activity. */
    private static void wechatAnswers(Activity paying) throws Exception {
        // The WeChat answer arrives as an intent to WXPayEntryActivity. Building it from the
        // intent the paying screen started lets it deliver the answer, and idling runs what that
        // posts.
        Robolectric.buildActivity(WXPayEntryActivity.class, nextStarted(paying, WXPayEntryActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pays by WeChat Pay as the stand-in answers cancelled, then failed (checking their toasts), then paid. */
    static void weChatCancelledFailedThenPaid(Activity paying) throws Exception {
        pay(paying, R.id.weixin);
        wechatAnswers(paying);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        // -1 gives the failure toast; 0 below pays.
        WXAPIFactory.payAnswer = -1;
        pay(paying, R.id.weixin);
        wechatAnswers(paying);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        WXAPIFactory.payAnswer = 0;
        pay(paying, R.id.weixin);
        // No toast is checked after the paid answer; callers assert on the started success screen
        // instead.
        wechatAnswers(paying);
    }

    private ProjectDetailActivity detail(String projectid) throws Exception {
        // The project id travels in the query of the detail URL, not as its own extra.
        Intent intent = new Intent().putExtra("projectdetailurl", "https://app.example/app.php/project/detail?projectid=" + projectid);
        return open(ProjectDetailActivity.class, intent).get();
    }

    private ToSupportActivity_1 rewards(String projectid) throws Exception {
        return open(ToSupportActivity_1.class, new Intent().putExtra("projectid", projectid)).get();
    }

    private ToSupportActivity_2 payScreen(String money) throws Exception {
        // reportid "-1" is what the rewards screen sends for a typed amount without a reward, as
        // aRewardOrATypedAmountIsNeeded shows.
        Intent intent = new Intent().putExtra("projectid", "3").putExtra("reportid", "-1").putExtra("supportmoney", money);
        return open(ToSupportActivity_2.class, intent).get();
    }

    @Test
    public void supportByBalanceFromTheProjectDetail() throws Exception {
        logIn(server, "13800000001");
        ProjectDetailActivity detail = detail("12");
        assertEquals("1人支持", text(detail, R.id.project_support_num));
        detail.findViewById(R.id.to_support).performClick();
        ToSupportActivity_1 rewards = follow(detail, ToSupportActivity_1.class);
        ListView list = rewards.findViewById(R.id.choose_backfor);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("支持39元帆布袋一个", text(row(list, 0), R.id.choice_text1));
        clickRow(list, 0);
        rewards.findViewById(R.id.next).performClick();
        ToSupportActivity_2 paying = follow(rewards, ToSupportActivity_2.class);
        assertEquals("¥39.00", text(paying, R.id.pay_num));
        assertEquals("500元", text(paying, R.id.balance_num));
        // Here the balance text is grayDark, whereas the frozen account of 13800000004 shows
        // redDark.
        assertEquals(paying.getResources().getColor(R.color.grayDark), ((TextView) paying.findViewById(R.id.balance_num)).getCurrentTextColor());
        pay(paying, R.id.balance);
        SucceedActivity succeed = follow(paying, SucceedActivity.class);
        assertEquals("support", succeed.getIntent().getStringExtra("succeedfrom"));
        assertTrue(succeed.findViewById(R.id.back_home).isShown());

        // Reopening the detail shows one more supporter, 1 to 2, so the payment reached the
        // server; the bill records it as -39.
        assertEquals("2人支持", text(detail("12"), R.id.project_support_num));
        ExpandableListView bills = open(BillActivity.class, null).get().findViewById(R.id.rv_bill);
        // getChildView builds group 0, child 0 straight from the adapter, so the group need not be
        // expanded.
        View row = bills.getExpandableListAdapter().getChildView(0, 0, false, null, bills);
        assertEquals("支持项目环保帆布袋设计", text(row, R.id.bill_detail));
        assertEquals("-39", text(row, R.id.money_count));
    }

    @Test
    public void aRewardOrATypedAmountIsNeeded() throws Exception {
        logIn(server, "13800000001");
        ToSupportActivity_1 a = rewards("3");
        ListView list = a.findViewById(R.id.choose_backfor);
        a.findViewById(R.id.next).performClick();
        assertEquals("还没有填写金额或者回报哦", ShadowToast.getTextOfLatestToast());

        // Checking row 1 and then typing an amount clears the checked reward (INVALID_POSITION),
        // so next sends the typed 66 with reportid -1.
        clickRow(list, 1);
        EditText money = a.findViewById(R.id.support_money);
        money.performClick();
        money.setText("66");
        assertEquals(ListView.INVALID_POSITION, list.getCheckedItemPosition());
        a.findViewById(R.id.next).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals("66", started.getStringExtra("supportmoney"));
        assertEquals("-1", started.getStringExtra("reportid"));
        assertEquals("3", started.getStringExtra("projectid"));

        // Picking row 0 clears the typed amount and sends that reward's money, 30, with its id 3.
        clickRow(list, 0);
        assertEquals("", money.getText().toString());
        a.findViewById(R.id.next).performClick();
        started = shadowOf(a).getNextStartedActivity();
        assertEquals("30", started.getStringExtra("supportmoney"));
        assertEquals("3", started.getStringExtra("reportid"));
    }

    @Test
    public void loggedOutOrEndedProjectShowsItsDialogAndCloses() throws Exception {
        ToSupportActivity_1 a = rewards("3");
        // Not logged in yet, the rewards screen shows the not-logged-in dialog right away.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未登录", shadowOf(dialog).getMessage().toString());

        logIn(server, "13800000001");
        a = rewards("1");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该项目众筹已经结束，不能支持", shadowOf(dialog).getMessage().toString());
        // Confirming the ended-project dialog finishes the screen.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void balanceRefusals() throws Exception {
        logIn(server, "13800000001");
        ToSupportActivity_2 a = payScreen("600");
        a.findViewById(R.id.makesure_pay).performClick();
        // With no payment way chosen, the refusal toast comes at once, without settle.
        assertEquals("还没有选择支付方式哦", ShadowToast.getTextOfLatestToast());
        pay(a, R.id.balance);
        // 600 is more than this user's balance of 500, shown in
        // supportByBalanceFromTheProjectDetail.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        // 13800000004 has 1000, enough for 10, but the account is frozen: the balance shows
        // redDark and paying is refused.
        logIn(server, "13800000004");
        a = payScreen("10");
        TextView balance = a.findViewById(R.id.balance_num);
        assertEquals("1000元", balance.getText().toString());
        assertEquals(a.getResources().getColor(R.color.redDark), balance.getCurrentTextColor());
        pay(a, R.id.balance);
        assertEquals("账户资金已经被冻结", ShadowToast.getTextOfLatestToast());

        // the server refuses an amount of 0, by balance and by WeChat Pay
        logIn(server, "13800000001");
        a = payScreen("0");
        pay(a, R.id.balance);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Reset so the WeChat assert cannot pass on the toast left from the balance attempt.
        ShadowToast.reset();
        pay(a, R.id.weixin);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatPayAnswers() throws Exception {
        logIn(server, "13800000001");
        ToSupportActivity_2 a = payScreen("10");
        weChatCancelledFailedThenPaid(a);
        // After the paid answer the screen starts the success screen with succeedfrom support and
        // finishes itself.
        assertEquals("support", shadowOf(a).getNextStartedActivity().getStringExtra("succeedfrom"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void alipayAnswers() throws Exception {
        logIn(server, "13800000001");
        ToSupportActivity_2 a = payScreen("10");
        // resultStatus is still "6001" from resetBilling, which fails; "9000" below succeeds.
        pay(a, R.id.zhifubao);
        waitForToast("支付失败");

        PayTask.resultStatus = "9000";
        pay(a, R.id.zhifubao);
        waitForToast("支付成功");
        assertEquals("support", shadowOf(a).getNextStartedActivity().getStringExtra("succeedfrom"));
    }
}
