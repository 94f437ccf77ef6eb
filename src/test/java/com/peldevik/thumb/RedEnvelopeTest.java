/*
 * Tests sending a red envelope to a chat user from SendRedEnvelopeActivity against the BackendTest
 * server. The cases cover paying from the balance, balance refusals, the WeChat and Alipay
 * answers, and missing or refused amounts. envelope opens the screen for a receiver with an amount
 * already typed in. assertReturned checks that the screen finished and handed the amount back
 * under "moneycount". The payment gestures come from SupportTest, and the static pay answers are
 * reset after each test.
 */
package com.peldevik.thumb;

import static com.peldevik.thumb.SupportTest.pay;
import static com.peldevik.thumb.SupportTest.waitForToast;
import static com.peldevik.thumb.SupportTest.weChatCancelledFailedThenPaid;
import static com.peldevik.thumb.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.peldevik.thumb.activity.SendRedEnvelopeActivity;
import com.peldevik.thumb.chat_helper.ChatActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class RedEnvelopeTest extends BackendTest {

    @After
    public void resetBilling() {
        // The pay answers are static fields shared by all tests, so a value set in one test, such
        // as the Alipay status in alipayAnswers, must not carry into the next.
        WXAPIFactory.payAnswer = -2;
        PayTask.resultStatus = "6001";
    }

    private ActivityController<SendRedEnvelopeActivity> envelope(String to, String money) throws Exception {
        ActivityController<SendRedEnvelopeActivity> c = open(SendRedEnvelopeActivity.class, new Intent().putExtra("tochatusername", to));
        ((EditText) c.get().findViewById(R.id.money_count)).setText(money);
        return c;
    }

    private static void assertReturned(SendRedEnvelopeActivity a, String money) {
        assertTrue(a.isFinishing());
        assertEquals(money, shadowOf(a).getResultIntent().getStringExtra("moneycount"));
    }

    @Test
    public void sendByBalanceFromTheChat() throws Exception {
        logIn(server, "13800000001");
        Intent chatIntent = new Intent().putExtra("userId", "thumb1002").putExtra("chatType", 1);
        ChatActivity chat = open(ChatActivity.class, chatIntent).get();
        chat.findViewById(R.id.chat_red_envelope).performClick();
        Intent started = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("thumb1002", started.getStringExtra("tochatusername"));
        SendRedEnvelopeActivity a = open(SendRedEnvelopeActivity.class, started).get();
        assertEquals("500元", text(a, R.id.balance_num));
        ((EditText) a.findViewById(R.id.money_count)).setText("20");
        // The typed amount is echoed with two decimals: "20" becomes "￥20.00".
        assertEquals("￥20.00", text(a, R.id.pay_num));
        pay(a, R.id.balance);
        assertReturned(a, "20");

        // Hands the envelope's result to the chat as the answer to its request, which appends the
        // red-envelope message as the last row.
        shadowOf(chat).receiveResult(started, 0, shadowOf(a).getResultIntent());
        ListView list = chat.findViewById(R.id.chat_list);
        assertEquals("[红包] 20元", text(row(list, rows(list) - 1), R.id.message_content));
        assertEquals("480元", text(envelope("thumb1002", "1").get(), R.id.balance_num));
    }

    @Test
    public void balanceRefusals() throws Exception {
        logIn(server, "13800000001");
        SendRedEnvelopeActivity a = envelope("thumb1002", "600").get();
        a.findViewById(R.id.makesure_pay).performClick();
        assertEquals("还没有选择支付方式哦", ShadowToast.getTextOfLatestToast());
        pay(a, R.id.balance);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        logIn(server, "13800000004");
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
        logIn(server, "13800000001");
        ActivityController<SendRedEnvelopeActivity> c = envelope("thumb1002", "10");
        SendRedEnvelopeActivity a = c.get();
        weChatCancelledFailedThenPaid(a);
        assertReturned(a, "10");
        c.pause().stop().destroy();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(w.getIntentFilter().hasAction("com.peldevik.thumb.WXPayEntryActivity"));
        }
    }

    @Test
    public void alipayAnswers() throws Exception {
        logIn(server, "13800000001");
        SendRedEnvelopeActivity a = envelope("thumb1002", "10").get();
        pay(a, R.id.zhifubao);
        waitForToast("支付失败");
        assertFalse(a.isFinishing());

        PayTask.resultStatus = "9000";
        pay(a, R.id.zhifubao);
        waitForToast("支付成功");
        assertReturned(a, "10");
    }

    @Test
    public void aMissingOrRefusedAmountIsTold() throws Exception {
        open(SendRedEnvelopeActivity.class, new Intent().putExtra("tochatusername", "thumb1002"));
        assertEquals("还没有登录哦", ShadowToast.getTextOfLatestToast());
        logIn(server, "13800000001");
        SendRedEnvelopeActivity a = open(SendRedEnvelopeActivity.class, new Intent().putExtra("tochatusername", "thumb1002")).get();
        pay(a, R.id.balance);
        assertEquals("还没有输入金额哦", ShadowToast.getTextOfLatestToast());
        // the server refuses an amount of 0
        ((EditText) a.findViewById(R.id.money_count)).setText("0");
        pay(a, R.id.balance);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        pay(a, R.id.weixin);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
