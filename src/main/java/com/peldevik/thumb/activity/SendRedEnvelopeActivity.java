/*
 * Screen for paying a red envelope to a chat user: the user enters an amount, picks balance,
 * WeChat or Alipay, and confirms. initView shows the account balance, registers the WeChat API and
 * a receiver for WeChat pay results, and reads the recipient from the launching intent. initData
 * attaches the click listener and amount watcher built in initListener, so initListener must run
 * first. Every payment path posts the amount to the recharge endpoint. On success the activity
 * returns the amount with setResult(0, intent) and finishes: directly for balance, and through
 * mHandler for Alipay and WeChat.
 */
package com.peldevik.thumb.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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

public class SendRedEnvelopeActivity extends BaseActivity {

	@InjectView(R.id.back)
	ImageView back;
	@InjectView(R.id.money_count)
	EditText moneyCount;
	@InjectView(R.id.balance_num)
	TextView balanceNum;
	@InjectView(R.id.checked_balance)
	ImageView checkedBalance;
	@InjectView(R.id.balance)
	LinearLayout balance;
	@InjectView(R.id.checked_weixin)
	ImageView checkedWeixin;
	@InjectView(R.id.weixin)
	LinearLayout weixin;
	@InjectView(R.id.checked_zhifubao)
	ImageView checkedZhifubao;
	@InjectView(R.id.zhifubao)
	LinearLayout zhifubao;
	@InjectView(R.id.pay_num)
	TextView payNum;
	@InjectView(R.id.makesure_pay)
	TextView makesurePay;
	/**
	 * One listener for the back image, the three method rows and the confirm button; it tells them
	 * apart by view id.
	 */
	private View.OnClickListener listener;
	/**
	 * 1是余额,2是微信,3是支付宝
	 */
	private int currentPayWay = -1;
	//回调
	private Intent intent;
    /**
     * Trimmed text of the amount field, refreshed by textWatcher on every edit. It is null until
     * the first edit, and TextUtils.isEmpty treats that the same as an empty amount.
     */
    private String moneyS;
    /**
     * Created and registered in initView, then used only to send the WeChat pay request.
     */
    private IWXAPI api;
    //接收微信支付结果
    private WxPayReceiver receiver;
	private TextWatcher textWatcher;
	/**
	 * Chat user name from the launching intent's tochatusername extra. It is sent as hxname with
	 * every recharge request.
	 */
	private String redEnvelopeReceiver;
	@Override
	protected int initContentView() {
		return R.layout.activity_send_redenvelope;
	}

	@Override
	protected void initView() {
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.redDark);
		
		// Fetches the balance for the label only. A network error leaves the label as it was, with
		// no message.
		OkHttpUtils.post().url("https://api.example/app.php/user/balance").build().execute(new StringCallback() {
			
			@Override
			public void onResponse(String response) {
				AccountBean accountBean = gson.fromJson(response,AccountBean.class);
				// Status "100" shows a not-logged-in toast and returns before data is read.
				if("100".equals(accountBean.status)){
					Toast.makeText(context, "还没有登录哦", Toast.LENGTH_SHORT).show();
					return;
				}
				// A frozen value of "2" draws the balance in red and any other value draws it in
				// gray; the text is the same in both cases.
				if("2".equals(accountBean.data.frozen)){
					balanceNum.setText(accountBean.data.balance+"元");
					balanceNum.setTextColor(context.getResources().getColor(R.color.redDark));
				}else{
					balanceNum.setText(accountBean.data.balance+"元");
					balanceNum.setTextColor(context.getResources().getColor(R.color.grayDark));
				}
			}
			
			@Override
			public void onError(Call call, Exception e) {
				
			}
		});
		api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp("YOUR_WX_APP_ID");
		// WeChat pay results arrive as this broadcast action and are handled by WxPayReceiver.
		// onDestroy unregisters the receiver registered here.
		IntentFilter filter = new IntentFilter();
		receiver = new WxPayReceiver();
		filter.addAction("com.peldevik.thumb.WXPayEntryActivity");
		registerReceiver(receiver, filter);
		
		// Kept so that each success path can put the paid amount into it and hand it back through
		// setResult.
		intent = getIntent();
		redEnvelopeReceiver = intent.getStringExtra("tochatusername");
	}

	@Override
	protected void initListener() {
		listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.back:
					finish();
					break;
				// Each method row sets currentPayWay (1 balance, 2 WeChat, 3 Alipay) and gives
				// only its own check image my_money_btn_1, resetting the other two to
				// my_money_btn_2.
				case R.id.balance:
					currentPayWay = 1;
					checkedBalance.setImageResource(R.mipmap.my_money_btn_1);
					checkedWeixin.setImageResource(R.mipmap.my_money_btn_2);
					checkedZhifubao.setImageResource(R.mipmap.my_money_btn_2);
					break;
				case R.id.weixin:
					currentPayWay = 2;
					checkedBalance.setImageResource(R.mipmap.my_money_btn_2);
					checkedWeixin.setImageResource(R.mipmap.my_money_btn_1);
					checkedZhifubao.setImageResource(R.mipmap.my_money_btn_2);
					break;
				case R.id.zhifubao:
					currentPayWay = 3;
					checkedBalance.setImageResource(R.mipmap.my_money_btn_2);
					checkedWeixin.setImageResource(R.mipmap.my_money_btn_2);
					checkedZhifubao.setImageResource(R.mipmap.my_money_btn_1);
					break;
				case R.id.makesure_pay:
					// Checks run in order: first that a method was chosen, then that an amount was
					// entered. Only then is the chosen method's request sent.
					if(currentPayWay == -1){
						Toast.makeText(context, "还没有选择支付方式哦", Toast.LENGTH_SHORT).show();
					}else if(TextUtils.isEmpty(moneyS)){
						Toast.makeText(context, "还没有输入金额哦", Toast.LENGTH_SHORT).show();
					}else if(currentPayWay==2){
						//这里走微信充值
						showProgressDialog();
						// WeChat path, chargetype "2": the server's reply carries the parameters
						// for the WeChat pay request.
						OkHttpUtils.post()
							.addParams("money", moneyS)
							.addParams("chargetype", "2")
                            .addParams("cause","4")
                            .addParams("hxname", redEnvelopeReceiver)
							.url("https://api.example/app.php/pay/recharge")
							.build()
							.execute(new StringCallback() {
								
								@Override
								public void onResponse(String response) {
									dismissProgressDialog();
									WeiPayBean payBean = gson.fromJson(response,WeiPayBean.class);
									// Only status "2" counts as a created order. The data fields
									// are then copied one by one into a PayReq.
									if(!"2".equals(payBean.status)){
										Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
										return;
									}
									PayReq req = new PayReq();
									req.appId=payBean.data.appid;
									req.partnerId=payBean.data.partnerid;
									req.prepayId=payBean.data.prepayid;
									req.nonceStr=payBean.data.noncestr;
									// PayReq takes the timestamp as a string, so the value is
									// converted here.
									req.timeStamp=String.valueOf(payBean.data.timestamp);
									req.packageValue=payBean.data.packageX;
									req.sign=payBean.data.sign;
									req.extData			= "app data"; // optional
									Toast.makeText(context, "正常调起支付", Toast.LENGTH_SHORT).show();
									// Hands the request to WeChat. The outcome arrives later
									// through WxPayReceiver, not in this callback.
									api.sendReq(req);
								}
								
								@Override
								public void onError(Call call, Exception e) {
									dismissProgressDialog();
									Toast.makeText(context, "支付失败，请检查网络", Toast.LENGTH_SHORT).show();
								}
							});
						
					}else if(currentPayWay==3){
						// Alipay path, chargetype "1": the raw response body is passed to
						// PayTask.pay as the order string, and no progress dialog is shown.
						OkHttpUtils.post()
						.addParams("money", moneyS)
						.addParams("chargetype", "1")
                        .addParams("cause","4")
                        .addParams("hxname", redEnvelopeReceiver)
						.url("https://api.example/app.php/pay/recharge")
						.build()
						.execute(new StringCallback() {
							
							@Override
							public void onResponse(final String response) {
								// 调用支付，必须在子线程中才能获取到返回值
								Runnable payRunnable = new Runnable() {

									@Override
									public void run() {
										// pay blocks until the Alipay flow ends, so it runs on a
										// new thread. Its result string goes to mHandler, which
										// handles it on the main thread.
										PayTask alipay = new PayTask(SendRedEnvelopeActivity.this);
										// 调用支付接口
										String result = alipay.pay(response, true);

										Message msg = new Message();
										msg.what = SDK_PAY_FLAG;
										msg.obj = result;
										mHandler.sendMessage(msg);
									}
								};

								Thread payThread = new Thread(payRunnable);
								payThread.start();
							}
							
							@Override
							public void onError(Call call, Exception e) {
								Toast.makeText(context, "支付失败，请检查网络", Toast.LENGTH_SHORT).show();
							}
						});
					
					}else if(currentPayWay==1){
						//这里走余额充值
						showProgressDialog();
						// Balance path, chargetype "3": the server deducts the payment itself, so
						// the reply is the final result.
						OkHttpUtils.post()
						.addParams("money", moneyS)
						.addParams("chargetype", "3")
                        .addParams("cause","4")
                        .addParams("hxname", redEnvelopeReceiver)
						.url("https://api.example/app.php/pay/recharge")
						.build()
						.execute(new StringCallback() {
							
							@Override
							public void onResponse(String response) {
								ALog.i(response);
								Status status = gson.fromJson(response, Status.class);
								dismissProgressDialog();
								// Status "2" returns the amount and finishes. "11" shows
								// insufficient balance, "10" shows a frozen account, and anything
								// else shows a generic failure.
								if("2".equals(status.status)){
									ALog.i("支付成功");
									intent.putExtra("moneycount", moneyS);
									setResult(0, intent);
									finish();
								}else if("11".equals(status.status)){
									Toast.makeText(context, "余额不足", Toast.LENGTH_SHORT).show();
								}else if("10".equals(status.status)){
									Toast.makeText(context, "账户资金已经被冻结", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
								}
							}
							
							@Override
							public void onError(Call call, Exception e) {
								dismissProgressDialog();
								Toast.makeText(context, "支付失败，请检查网络", Toast.LENGTH_SHORT).show();
							}
						});
					
					}
					break;
				default:
					break;
				}
			}
		};
		textWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				moneyS = moneyCount.getText().toString().trim();
				// Mirrors the amount into the pay label. For example, typing 25 shows ￥25.00, and
				// an empty field shows ￥.00.
				payNum.setText("￥"+moneyS+".00");
			}
		};
	}
	@Override
	protected void initData() {
		// The listener and watcher must already exist here. A null listener would leave these
		// views without click handling.
		balance.setOnClickListener(listener);
		weixin.setOnClickListener(listener);
		zhifubao.setOnClickListener(listener);
		moneyCount.addTextChangedListener(textWatcher);
		makesurePay.setOnClickListener(listener);
		back.setOnClickListener(listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initView.
		unregisterReceiver(receiver);
	}

	/**
	 * what value for Alipay results. The WeChat success message uses what = 2.
	 */
	private static final int SDK_PAY_FLAG = 1;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Parses the raw Alipay result string. resultStatus "9000" returns the amount and
				// finishes, "8000" only shows a pending toast, and any other value shows failure.
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
					intent.putExtra("moneycount", moneyS);
					setResult(0, intent);
					finish();
				} else {
					// 判断resultStatus 为非9000则代表可能支付失败
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败
						Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			// Sent by WxPayReceiver when WeChat reports success. It returns the amount the same
			// way as the Alipay success path.
			case 2:
				//微信支付成功后的回调
				intent.putExtra("moneycount", moneyS);
				setResult(0, intent);
				finish();
			default:
				break;
			}
		};
	};

	private class WxPayReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The WxPayEntry extra means 0 success, -1 failure and -2 cancel. When the extra is
			// absent it reads -3, which matches no branch and is ignored.
			int wxPay = intent.getIntExtra("WxPayEntry", -3);
			if (wxPay == 0) {
				// 支付成功
				mHandler.sendEmptyMessage(2);
			} else if (-1 == wxPay) {
				Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
			} else if (-2 == wxPay) {
				Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
