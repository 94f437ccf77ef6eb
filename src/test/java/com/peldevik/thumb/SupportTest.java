package com.peldevik.thumb;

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

import backend.BackendServer;

import com.alipay.sdk.app.PayTask;
import com.peldevik.thumb.activity.BillActivity;
import com.peldevik.thumb.activity.ProjectDetailActivity;
import com.peldevik.thumb.activity.SucceedActivity;
import com.peldevik.thumb.activity.ToSupportActivity_1;
import com.peldevik.thumb.activity.ToSupportActivity_2;
import com.peldevik.thumb.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
        WXAPIFactory.payAnswer = -2;
        PayTask.resultStatus = "6001";
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.settle();
        return started;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void waitForToast(final String toast) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Clicks the pay way and the pay button, then waits for the server. */
    static void pay(Activity a, int way) throws Exception {
        a.findViewById(way).performClick();
        a.findViewById(R.id.makesure_pay).performClick();
        TestSupport.settle();
    }

    /** Lets the WeChat stand-in's answer reach the paying screen through the entry activity. */
    static void wechatAnswers(Activity paying) throws Exception {
        Intent started = shadowOf(paying).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ProjectDetailActivity detail(String projectid) throws Exception {
        Intent intent = new Intent().putExtra("projectdetailurl", "http://app.example/app.php/project/detail?projectid=" + projectid);
        ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        TestSupport.settle();
        return detail;
    }

    private ToSupportActivity_1 rewards(String projectid) throws Exception {
        ToSupportActivity_1 a = Robolectric.buildActivity(ToSupportActivity_1.class, new Intent().putExtra("projectid", projectid)).setup().get();
        TestSupport.settle();
        return a;
    }

    private ToSupportActivity_2 payScreen(String money) throws Exception {
        Intent intent = new Intent().putExtra("projectid", "3").putExtra("reportid", "-1").putExtra("supportmoney", money);
        ToSupportActivity_2 a = Robolectric.buildActivity(ToSupportActivity_2.class, intent).setup().get();
        TestSupport.settle();
        return a;
    }

    private static void pick(ToSupportActivity_1 a, int position) {
        ListView list = a.findViewById(R.id.choose_backfor);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void supportByBalanceFromTheProjectDetail() throws Exception {
        TestSupport.logIn(server, "13800000001");
        ProjectDetailActivity detail = detail("12");
        assertEquals("1人支持", text(detail, R.id.project_support_num));
        detail.findViewById(R.id.to_support).performClick();
        ToSupportActivity_1 rewards = next(detail, ToSupportActivity_1.class);
        ListView list = rewards.findViewById(R.id.choose_backfor);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("支持39元帆布袋一个", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.choice_text1)).getText().toString());
        pick(rewards, 0);
        rewards.findViewById(R.id.next).performClick();
        ToSupportActivity_2 paying = next(rewards, ToSupportActivity_2.class);
        assertEquals("¥39.00", text(paying, R.id.pay_num));
        assertEquals("500元", text(paying, R.id.balance_num));
        assertEquals(paying.getResources().getColor(R.color.grayDark), ((TextView) paying.findViewById(R.id.balance_num)).getCurrentTextColor());
        pay(paying, R.id.balance);
        SucceedActivity succeed = next(paying, SucceedActivity.class);
        assertEquals("support", succeed.getIntent().getStringExtra("succeedfrom"));
        assertTrue(succeed.findViewById(R.id.back_home).isShown());

        assertEquals("2人支持", text(detail("12"), R.id.project_support_num));
        BillActivity bill = Robolectric.buildActivity(BillActivity.class).setup().get();
        TestSupport.settle();
        ExpandableListView bills = bill.findViewById(R.id.rv_bill);
        View row = bills.getExpandableListAdapter().getChildView(0, 0, false, null, bills);
        assertEquals("支持项目环保帆布袋设计", ((TextView) row.findViewById(R.id.bill_detail)).getText().toString());
        assertEquals("-39", ((TextView) row.findViewById(R.id.money_count)).getText().toString());
    }

    @Test
    public void aRewardOrATypedAmountIsNeeded() throws Exception {
        TestSupport.logIn(server, "13800000001");
        ToSupportActivity_1 a = rewards("3");
        ListView list = a.findViewById(R.id.choose_backfor);
        a.findViewById(R.id.next).performClick();
        assertEquals("还没有填写金额或者回报哦", ShadowToast.getTextOfLatestToast());

        pick(a, 1);
        EditText money = a.findViewById(R.id.support_money);
        money.performClick();
        money.setText("66");
        assertEquals(ListView.INVALID_POSITION, list.getCheckedItemPosition());
        a.findViewById(R.id.next).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals("66", started.getStringExtra("supportmoney"));
        assertEquals("-1", started.getStringExtra("reportid"));
        assertEquals("3", started.getStringExtra("projectid"));

        pick(a, 0);
        assertEquals("", money.getText().toString());
        a.findViewById(R.id.next).performClick();
        started = shadowOf(a).getNextStartedActivity();
        assertEquals("30", started.getStringExtra("supportmoney"));
        assertEquals("3", started.getStringExtra("reportid"));
    }

    @Test
    public void loggedOutOrEndedProjectShowsItsDialogAndCloses() throws Exception {
        ToSupportActivity_1 a = rewards("3");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未登录", shadowOf(dialog).getMessage().toString());

        TestSupport.logIn(server, "13800000001");
        a = rewards("1");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该项目众筹已经结束，不能支持", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void balanceRefusals() throws Exception {
        TestSupport.logIn(server, "13800000001");
        ToSupportActivity_2 a = payScreen("600");
        a.findViewById(R.id.makesure_pay).performClick();
        assertEquals("还没有选择支付方式哦", ShadowToast.getTextOfLatestToast());
        pay(a, R.id.balance);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        TestSupport.logIn(server, "13800000004");
        a = payScreen("10");
        TextView balance = a.findViewById(R.id.balance_num);
        assertEquals("1000元", balance.getText().toString());
        assertEquals(a.getResources().getColor(R.color.redDark), balance.getCurrentTextColor());
        pay(a, R.id.balance);
        assertEquals("账户资金已经被冻结", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatPayAnswers() throws Exception {
        TestSupport.logIn(server, "13800000001");
        ToSupportActivity_2 a = payScreen("10");
        pay(a, R.id.weixin);
        wechatAnswers(a);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        WXAPIFactory.payAnswer = -1;
        pay(a, R.id.weixin);
        wechatAnswers(a);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        WXAPIFactory.payAnswer = 0;
        pay(a, R.id.weixin);
        wechatAnswers(a);
        assertEquals("support", shadowOf(a).getNextStartedActivity().getStringExtra("succeedfrom"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void alipayAnswers() throws Exception {
        TestSupport.logIn(server, "13800000001");
        ToSupportActivity_2 a = payScreen("10");
        pay(a, R.id.zhifubao);
        waitForToast("支付失败");

        PayTask.resultStatus = "9000";
        pay(a, R.id.zhifubao);
        waitForToast("支付成功");
        assertEquals("support", shadowOf(a).getNextStartedActivity().getStringExtra("succeedfrom"));
    }
}
