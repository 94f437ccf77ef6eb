/*
 * Settings screen with feedback, about-us, cache clearing and logout. initData attaches the one
 * listener built in initListener to five views and shows the current cache size. The listener
 * handles each click by view id. Logout posts to the server's logout endpoint and then logs out of
 * the Hyphenate chat client. Only after both succeed does it clear the saved login fields, delete
 * the file at App.filename, broadcast to the main screen and open MainActivity.
 */
package com.peldevik.thumb.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.peldevik.thumb.App;
import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.Status;
import com.peldevik.thumb.engin.DataCleanManager;
import com.peldevik.thumb.utils.ALog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

public class SettingActivity extends BaseActivity {
	@InjectView(R.id.iv_back)
	ImageView ivBack;
	@InjectView(R.id.back)
	LinearLayout back;
	@InjectView(R.id.rl_feedback)
	RelativeLayout rlFeedback;
	@InjectView(R.id.rl_aboutus)
	RelativeLayout rlAboutus;
	@InjectView(R.id.tv_cache)
	TextView tvCache;
	@InjectView(R.id.rl_clean)
	RelativeLayout rlClean;
	@InjectView(R.id.register)
	TextView register;
	@InjectView(R.id.statement1)
	TextView statement1;
	@InjectView(R.id.statement2)
	TextView statement2;
	private View.OnClickListener listener;

	@Override
	protected int initContentView() {
		return R.layout.activity_mine_setting;
	}

	@Override
	protected void initView() {
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.redDark);
	}

	@Override
	protected void initListener() {
		listener = new View.OnClickListener() {
			// Used only by the feedback case. The about-us case declares a local variable of the
			// same name that shadows it.
			Intent intent;
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.back:
					finish();
					break;
				case R.id.rl_feedback:
					intent = new Intent(App.application,FeedBackActivity.class);
					startActivity(intent);
					break;
				case R.id.rl_aboutus:
					Intent intent = new Intent(context, AboutUsActivity.class);
					startActivity(intent);
					break;
				case R.id.rl_clean:
					// Cache is cleared only when the user picks the positive button. The label is
					// then refreshed from a new size reading; if that reading throws, the stack
					// trace is printed and the label stays as it was.
					new AlertDialog.Builder(SettingActivity.this).setTitle("提示：")
							.setMessage("是否清除缓存").setPositiveButton("是", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									DataCleanManager.clearAllCache(SettingActivity.this);
									try {
										tvCache.setText(DataCleanManager
												.getTotalCacheSize(SettingActivity.this));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).setNegativeButton("否", null).show();
					break;

				case R.id.register:
					showProgressDialog();
					OkHttpUtils
							.post()
							.url("https://api.example/app.php/index/logout")
							.build()
							.execute(new StringCallback() {

								@Override
								public void onError(Call call, Exception e) {
									Toast.makeText(context, "请检查网络1", Toast.LENGTH_SHORT).show();
									dismissProgressDialog();
								}

								@Override
								public void onResponse(String response) {
									ALog.i(response);
									dismissProgressDialog();
									final Status status = gson.fromJson(
											response, Status.class);
									// Only status "1" is treated as a failed logout. Any other
									// status, including unlisted ones, goes on to the chat logout.
									if ("1".equals(status.status)) {
										// 退出失败
										Toast.makeText(context, "请检查网络2", Toast.LENGTH_SHORT).show();
									} else {
										// 退出成功，清除数据，跳转到首页
										// 退出环信
										EMClient.getInstance().logout(true,new EMCallBack() {
											
											// Runs only after the chat client has logged out. Each
											// commit writes one key, so login status is cleared
											// before the ids.
											@Override
											public void onSuccess() {
												// 清除登录变量
												EDIT.putBoolean("loginstatus", false)
														.commit();
												EDIT.putString("phoneid", "")
														.commit();
												EDIT.putString("uid", "")
														.commit();
												EDIT.putString("logintype", "")
														.commit();
												//清除登录获取的初始数据
												File file = new File(App.filename);
												if(file.exists()){
													file.delete();
												}
												// 跳转到首页
												Intent intent = new Intent(
														context,
														MainActivity.class);
												// Tells the main screen to refresh before it is
												// brought up, then closes settings.
												broadcastManager.sendBroadcast(new Intent("action.mainactivity.muzhifragment"));
												startActivity(intent);
												finish();
											}
											
											@Override
											public void onProgress(int progress, String status) {
												
											}
											
											// On this path the local login values are left
											// unchanged, so the app still counts the user as
											// logged in.
											@Override
											public void onError(int code, String message) {
												// 退出环信失败（回调可能不在主线程）
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														Toast.makeText(context, "请检查网络2", Toast.LENGTH_SHORT).show();
													}
												});
											}
										});
										
									}
								}
							});

					break;

				default:
					break;
				}
			}
		};
	}

	@Override
	protected void initData() {
		rlFeedback.setOnClickListener(listener);
		rlClean.setOnClickListener(listener);
		back.setOnClickListener(listener);
		register.setOnClickListener(listener);
		rlAboutus.setOnClickListener(listener);
		// getTotalCacheSize can throw. A failure leaves the cache label with its layout text.
		try {
			tvCache.setText(DataCleanManager.getTotalCacheSize(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
