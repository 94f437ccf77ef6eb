/*
 * Runs the payment screen for supporting a project report: it shows the amount passed in, lets the
 * user pick account balance, WeChat or Alipay, and posts a recharge request whose chargetype
 * matches that choice. initView reads the intent extras, registers a broadcast receiver for WeChat
 * results, fetches the balance and registers the WeChat API. initListener builds the single click
 * listener that initData attaches, so it must run first or a null listener is attached. Results
 * come back three ways: balance in the HTTP callback, Alipay through mHandler and WeChat through
 * WxPayReceiver. Each success opens SucceedActivity with the same "succeedfrom" extra.
 */
package com.peldevik.thumb.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.alipay.sdk.app.PayTask;
import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.AccountBean;
import com.peldevik.thumb.bean.Status;
import com.peldevik.thumb.bean.WeiPayBean;
import com.peldevik.thumb.pay_helper.PayResult;
import com.peldevik.thumb.utils.ALog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ToSupportActivity_2 extends BaseActivity {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.balance_num)
    TextView balanceNum;
    @InjectView(R.id.balance)
    LinearLayout balance;
    @InjectView(R.id.weixin)
    LinearLayout weixin;
    @InjectView(R.id.zhifubao)
    LinearLayout zhifubao;
    @InjectView(R.id.pay_num)
    TextView payNum;
    @InjectView(R.id.makesure_pay)
    TextView makesurePay;
    @InjectView(R.id.checked_balance)
    ImageView checkedBalance;
    @InjectView(R.id.checked_weixin)
    ImageView checkedWeixin;
    @InjectView(R.id.checked_zhifubao)
    ImageView checkedZhifubao;
    /**
     * One listener serves all five clickable views and tells them apart by view id.
     */
    private View.OnClickListener listener;
    /**
     * Kept in a field so onDestroy unregisters the same instance that initView registered.
     */
    private WxPayReceiver receiver;
    private String projectid;//项目id
    private String reportid;//报告ID
    private String supportMoney;//支持金额
    private int pay_way = 0;//支付方式  默认为   0    微信支付为 2   .支付宝支付为 1  余额支付为 3
    private IWXAPI api;
    /**
     * The only message code mHandler acts on; the Alipay worker thread tags its result with it.
     */
    private static final int SDK_PAY_FLAG = 1;//支付宝支付
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string returned by PayTask.pay; PayResult parses it so
                    // the status code can be compared below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // A null or unrecognised status falls through to the generic failure toast,
                    // since TextUtils.equals matches neither constant.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        // Uses the same "succeedfrom" value as the balance and WeChat success
                        // paths.
                        Intent intent = new Intent(context, SucceedActivity.class);
                        intent.putExtra("succeedfrom", "support");
                        startActivity(intent);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT)
                                    .show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                // Messages with any other what value are ignored.
                default:
                    break;
            }
        }
    };

    @Override
    protected int initContentView() {
        // This layout must contain every id the generated injector looks up, or binding fails.
        return R.layout.activity_tosupport_2;
    }

    @Override
    protected void initView() {
        //修改状态栏颜色
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);

        // All three extras are read as strings; a missing extra yields null.
        Intent intent = getIntent();
        projectid = intent.getStringExtra("projectid");
        reportid = intent.getStringExtra("reportid");
        supportMoney = intent.getStringExtra("supportmoney");

        // The amount is treated as a whole number, so "50" is shown as "¥50.00".
        payNum.setText("¥"+supportMoney+".00");

        // The action string must match the one the WeChat entry activity broadcasts, or
        // WxPayReceiver never runs.
        IntentFilter filter = new IntentFilter();
        receiver = new WxPayReceiver();
        filter.addAction("com.peldevik.thumb.WXPayEntryActivity");
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(receiver, filter);

        // 获取余额
        OkHttpUtils.post().url("https://app.demo-server.example/app.php/user/balance").build().execute(new StringCallback() {
            // A network failure is ignored, so balanceNum keeps the text set by the layout.
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // Both branches show the same text, such as "12.5元" for balance 12.5; only the
                // colour differs, red when frozen is "2" and gray otherwise.
                AccountBean account = gson.fromJson(response, AccountBean.class);
                if ("2".equals(account.data.frozen)) {
                    balanceNum.setText(account.data.balance + "元");
                    balanceNum.setTextColor(context.getResources().getColor(R.color.redDark));
                } else {
                    balanceNum.setText(account.data.balance + "元");
                    balanceNum.setTextColor(context.getResources().getColor(R.color.grayDark));
                }
            }
        });

        //微信
        api = WXAPIFactory.createWXAPI(this, null);
        // The api instance created here is the one the WeChat branch of the click listener uses
        // for sendReq.
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initListener() {
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three choice cases each mark one indicator with my_money_btn_1 and the other
                // two with my_money_btn_2, so only one method appears selected, and they record
                // that method in pay_way.
                switch (v.getId()) {
                    case R.id.back:
                        finish();
                        break;
                    case R.id.balance:
                        //余额
                        checkedBalance.setImageResource(R.mipmap.my_money_btn_1);
                        checkedWeixin.setImageResource(R.mipmap.my_money_btn_2);
                        checkedZhifubao.setImageResource(R.mipmap.my_money_btn_2);

                        pay_way = 3;
                        break;
                    case R.id.weixin:
                        //微信
                        checkedBalance.setImageResource(R.mipmap.my_money_btn_2);
                        checkedWeixin.setImageResource(R.mipmap.my_money_btn_1);
                        checkedZhifubao.setImageResource(R.mipmap.my_money_btn_2);

                        pay_way = 2;
                        break;
                    case R.id.zhifubao:
                        //支付宝
                        checkedBalance.setImageResource(R.mipmap.my_money_btn_2);
                        checkedWeixin.setImageResource(R.mipmap.my_money_btn_2);
                        checkedZhifubao.setImageResource(R.mipmap.my_money_btn_1);

                        pay_way = 1;
                        break;
                    case R.id.makesure_pay:
                        //确认支付
                        if (pay_way == 0) {
                            // pay_way keeps its initial 0 until one of the three choice rows is
                            // clicked.
                            Toast.makeText(context, "还没有选择支付方式哦", Toast.LENGTH_SHORT).show();
                        } else if (pay_way == 2) {

                            // Dismissed in both callbacks below, so the dialog closes whether the
                            // request succeeds or fails.
                            showProgressDialog();

                            // All three branches post the same parameters to the same endpoint and
                            // differ only in chargetype: "2" here, "1" for Alipay and "3" for
                            // balance.
                            OkHttpUtils.post()
                                    .addParams("money", supportMoney)
                                    .addParams("chargetype", "2")
                                    .addParams("cause", "2")
                                    .addParams("projectid", projectid)
                                    .addParams("reportid", reportid)
                                    .url("https://app.demo-server.example/app.php/pay/recharge").build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    dismissProgressDialog();
                                    Toast.makeText(context, "支付失败，请检查网络", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response) {
                                    ALog.i(response + "ssssssssssssss");
                                    dismissProgressDialog();
                                    // Any status other than "2" stops here with a failure toast,
                                    // before any PayReq is built.
                                    WeiPayBean weiPayBean = gson.fromJson(response, WeiPayBean.class);
                                    if (!"2".equals(weiPayBean.status)) {
                                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // Copies the server-supplied order fields into the request,
                                    // turning the numeric timestamp into the string PayReq
                                    // expects. The payment outcome does not come back to this
                                    // callback; it arrives later as a broadcast handled by
                                    // WxPayReceiver.
                                    PayReq request = new PayReq();
                                    request.appId = weiPayBean.data.appid;
                                    request.partnerId = weiPayBean.data.partnerid;
                                    request.prepayId = weiPayBean.data.prepayid;
                                    request.nonceStr = weiPayBean.data.noncestr;
                                    request.timeStamp = String.valueOf(weiPayBean.data.timestamp);
                                    request.packageValue = weiPayBean.data.packageX;
                                    request.sign = weiPayBean.data.sign;
                                    request.extData = "app data";// optional
                                    Toast.makeText(context, "正常调起支付", Toast.LENGTH_SHORT).show();
                                    // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                                    api.sendReq(request);
                                }
                            });

                        } else if (pay_way == 1) {
                            OkHttpUtils.post()
                                    .addParams("money", supportMoney)
                                    .addParams("chargetype", "1")
                                    .addParams("cause", "2")
                                    .addParams("projectid", projectid)
                                    .addParams("reportid", reportid)
                                    .url("https://app.demo-server.example/app.php/pay/recharge").build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    Toast.makeText(context, "支付失败，请检查网络", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(final String response) {
                                    // The whole response body is handed to PayTask unchanged as
                                    // the order string.
                                    ALog.i(response + "ffffffffffffffffff");

                                    // PayTask.pay blocks until the Alipay flow ends, so it runs on
                                    // a new thread. The result is then posted to mHandler instead
                                    // of touching views from this thread.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(ToSupportActivity_2.this);
                                            String result = alipay.pay(response, true);
                                            // The what field is set to SDK_PAY_FLAG so the
                                            // handler's switch picks this message up.
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };

                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }
                            });
                        } else if (pay_way == 3) {

                            //余额支付
                            showProgressDialog();
                            // The balance branch finishes within this request, with no external
                            // SDK step.
                            OkHttpUtils.post()
                                    .addParams("money", supportMoney)
                                    .addParams("chargetype", "3")
                                    .addParams("cause", "2")
                                    .addParams("projectid", projectid)
                                    .addParams("reportid", reportid)
                                    .url("https://app.demo-server.example/app.php/pay/recharge").build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    dismissProgressDialog();
                                    Toast.makeText(context, "支付失败，请检查网络", Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                public void onResponse(String response) {
                                    ALog.i(response);
                                    // Status "2" opens the success screen, "11" reports
                                    // insufficient balance, "10" reports a frozen account, and any
                                    // other value shows a generic failure.
                                    Status status = gson.fromJson(response, Status.class);
                                    dismissProgressDialog();
                                    if ("2".equals(status.status)) {
                                        ALog.i("支付成功");
                                        Intent intent = new Intent(context, SucceedActivity.class);
                                        intent.putExtra("succeedfrom", "support");
                                        startActivity(intent);
                                    } else if ("11".equals(status.status)) {
                                        Toast.makeText(context, "余额不足", Toast.LENGTH_SHORT).show();
                                    } else if ("10".equals(status.status)) {
                                        Toast.makeText(context, "账户资金已经被冻结", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                        break;

                }
            }
        };
    }

    @Override
    protected void initData() {
        // Attaches the listener built in initListener to all five views; the three choice rows and
        // the confirm button share it with the back button.
        balance.setOnClickListener(listener);
        weixin.setOnClickListener(listener);
        zhifubao.setOnClickListener(listener);
        back.setOnClickListener(listener);
        makesurePay.setOnClickListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initView.
        unregisterReceiver(receiver);
    }

    private class WxPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to -3 when the extra is absent. Only 0, -1 and -2 lead to any action, so
            // the default and any other code are ignored.
            int wxPay = intent.getIntExtra("WxPayEntry", -3);
            if (wxPay == 0) {
                Intent intent1 = new Intent(context, SucceedActivity.class);
                intent1.putExtra("succeedfrom", "support");
                startActivity(intent1);
                // Finishing after opening the success screen removes this payment screen from the
                // back stack; the failure and cancel cases leave it open so the user can retry.
                finish();
            } else if (-1 == wxPay) {
                Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
            } else if (-2 == wxPay) {
                Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
