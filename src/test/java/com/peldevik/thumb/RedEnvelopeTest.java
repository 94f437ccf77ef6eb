package com.peldevik.thumb;

import static com.peldevik.thumb.SupportTest.pay;
import static com.peldevik.thumb.SupportTest.text;
import static com.peldevik.thumb.SupportTest.waitForToast;
import static com.peldevik.thumb.SupportTest.wechatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.alipay.sdk.app.PayTask;
import com.peldevik.thumb.activity.SendRedEnvelopeActivity;
import com.peldevik.thumb.chat_helper.ChatActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeTest {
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

    private ActivityController<SendRedEnvelopeActivity> envelope(String to, String money) throws Exception {
        ActivityController<SendRedEnvelopeActivity> c = Robolectric.buildActivity(SendRedEnvelopeActivity.class,
                new Intent().putExtra("tochatusername", to)).setup();
        TestSupport.settle();
        ((EditText) c.get().findViewById(R.id.money_count)).setText(money);
        return c;
    }

    private static void assertReturned(SendRedEnvelopeActivity a, String money) {
        assertTrue(a.isFinishing());
        assertEquals(money, shadowOf(a).getResultIntent().getStringExtra("moneycount"));
    }

    @Test
    public void sendByBalanceFromTheChat() throws Exception {
        TestSupport.logIn(server, "13800000001");
        Intent chatIntent = new Intent().putExtra("userId", "thumb1002").putExtra("chatType", 1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        chat.findViewById(R.id.chat_red_envelope).performClick();
        Intent started = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("thumb1002", started.getStringExtra("tochatusername"));
        SendRedEnvelopeActivity a = Robolectric.buildActivity(SendRedEnvelopeActivity.class, started).setup().get();
        TestSupport.settle();
        assertEquals("500元", text(a, R.id.balance_num));
        ((EditText) a.findViewById(R.id.money_count)).setText("20");
        assertEquals("￥20.00", text(a, R.id.pay_num));
        pay(a, R.id.balance);
        assertReturned(a, "20");

        shadowOf(chat).receiveResult(started, 0, shadowOf(a).getResultIntent());
        ListView list = chat.findViewById(R.id.chat_list);
        int last = list.getAdapter().getCount() - 1;
        TextView content = list.getAdapter().getView(last, null, list).findViewById(R.id.message_content);
        assertEquals("[红包] 20元", content.getText().toString());
        assertEquals("480元", text(envelope("thumb1002", "1").get(), R.id.balance_num));
    }

    @Test
    public void balanceRefusals() throws Exception {
        TestSupport.logIn(server, "13800000001");
        SendRedEnvelopeActivity a = envelope("thumb1002", "600").get();
        a.findViewById(R.id.makesure_pay).performClick();
        assertEquals("还没有选择支付方式哦", ShadowToast.getTextOfLatestToast());
        pay(a, R.id.balance);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        TestSupport.logIn(server, "13800000004");
        a = envelope("thumb1001", "10").get();
        TextView balance = a.findViewById(R.id.balance_num);
        assertEquals("1000元", balance.getText().toString());
        assertEquals(a.getResources().getColor(R.color.redDark), balance.getCurrentTextColor());
        pay(a, R.id.balance);
        assertEquals("账户资金已经被冻结", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void weChatPayAnswersAndTheReceiverGoesWithTheScreen() throws Exception {
        TestSupport.logIn(server, "13800000001");
        ActivityController<SendRedEnvelopeActivity> c = envelope("thumb1002", "10");
        SendRedEnvelopeActivity a = c.get();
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
        assertReturned(a, "10");
        c.pause().stop().destroy();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(w.getIntentFilter().hasAction("com.peldevik.thumb.WXPayEntryActivity"));
        }
    }

    @Test
    public void alipayAnswers() throws Exception {
        TestSupport.logIn(server, "13800000001");
        SendRedEnvelopeActivity a = envelope("thumb1002", "10").get();
        pay(a, R.id.zhifubao);
        waitForToast("支付失败");
        assertFalse(a.isFinishing());

        PayTask.resultStatus = "9000";
        pay(a, R.id.zhifubao);
        waitForToast("支付成功");
        assertReturned(a, "10");
    }
}
