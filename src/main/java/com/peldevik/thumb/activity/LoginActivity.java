/*
 * Logs a user in with a phone number and a verification code, then signs in to the chat service
 * with credentials the server returns. One click listener handles back, the code request and
 * login. The code button starts a 60-second countdown driven by a Handler on the main thread. A
 * successful server login goes to loginChat, which saves the login state and reopens MainActivity
 * only after the chat login also succeeds.
 */
package com.peldevik.thumb.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.LoginAndRegister;
import com.peldevik.thumb.utils.ALog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

//手机号加验证码登录
public class LoginActivity extends BaseActivity {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.phone_num)
    EditText phoneNum;
    @InjectView(R.id.getrequest_code)
    TextView getrequestCode;
    @InjectView(R.id.request)
    EditText request;
    @InjectView(R.id.login)
    TextView login;

    private View.OnClickListener listener;
    /**
     * Seconds left on the code button. It is reset to 60 on each request and counted down by
     * countDown.
     */
    private int time = 60;   //时间
    /**
     * Created on the main thread, so the runnables posted to it run there and may touch views.
     */
    private Handler handler = new Handler();
    //验证码倒计时
    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // Each tick lowers time before showing it. After a click shows 60s, the first tick one
            // second later shows 59s. The tick that reaches 0 re-enables the button instead of
            // posting again, about 60 seconds after the click.
            time--;
            if (time > 0) {
                getrequestCode.setText(time + "s");
                handler.postDelayed(this, 1000);
            } else {
                getrequestCode.setText("重新发送验证码");
                getrequestCode.setEnabled(true);
            }
        }
    };

    @Override
    protected int initContentView() {
        return R.layout.activity_login_phone;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
    }

    @Override
    protected void initListener() {
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read once before the switch, so it is also read on a back tap. It is final so
                // the response callbacks can use it.
                final String phone = phoneNum.getText().toString().trim();
                switch (v.getId()) {
                    case R.id.back:
                        finish();
                        break;
                    case R.id.getrequest_code:
                        if (TextUtils.isEmpty(phone)) {
                            Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Restarting from 60 matters because a finished countdown leaves time at
                        // 0.
                        time = 60;
                        getrequestCode.setText(time + "s");
                        // Disabling the button stops a second tap from posting another countDown
                        // while one is running, which would make the seconds fall twice as fast.
                        getrequestCode.setEnabled(false);
                        handler.postDelayed(countDown, 1000);
                        // The countdown starts before the reply and keeps going if the request
                        // fails. The reply is only logged, so a refused phone number shows no
                        // message.
                        OkHttpUtils.post()
                                .url("https://api.example/app.php/index/yzm")
                                .addParams("phone", phone)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        ALog.i(response);
                                    }
                                });
                        break;
                    case R.id.login:
                        String yzm = request.getText().toString().trim();
                        if (TextUtils.isEmpty(phone)) {
                            Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        if (TextUtils.isEmpty(yzm)) {
                            Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // On a successful reply the dialog stays up, and loginChat dismisses it
                        // when the chat login ends.
                        showProgressDialog();
                        OkHttpUtils.post()
                                .url("https://api.example/app.php/index/login")
                                .addParams("phone", phone)
                                .addParams("yzm", yzm)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        dismissProgressDialog();
                                        Toast.makeText(context, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        ALog.i(response);
                                        LoginAndRegister loginBean = gson.fromJson(response, LoginAndRegister.class);
                                        if ("2".equals(loginBean.status)) {
                                            // Only the first entry of data is used; it carries the
                                            // chat account name and password.
                                            loginChat(phone, loginBean.data.get(0));
                                        } else {
                                            dismissProgressDialog();
                                            Toast.makeText(context, "验证码错误", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        break;
                }
            }
        };
    }

    @Override
    protected void initData() {
        back.setOnClickListener(listener);
        getrequestCode.setOnClickListener(listener);
        login.setOnClickListener(listener);
    }

    //登录环信，成功后保存登录状态，回到首页重新加载
    private void loginChat(final String phone, final LoginAndRegister.DataEntity user) {
        // The EMCallBack methods may run off the main thread, so each one posts its UI work with
        // runOnUiThread.
        EMClient.getInstance().login(user.hxname, user.hxpwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // These keys record that the user logged in by phone, and the chat account
                        // name is stored as uid.
                        EDIT.putBoolean("loginstatus", true);
                        EDIT.putString("phoneid", phone);
                        EDIT.putString("uid", user.hxname);
                        EDIT.putString("logintype", "phone");
                        // commit writes synchronously, so the values are saved before MainActivity
                        // starts.
                        EDIT.commit();
                        Intent intent = new Intent(context, MainActivity.class);
                        // CLEAR_TOP removes any screens stacked above an existing MainActivity.
                        // Together with finish, this keeps Back from returning to the login flow.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onError(int code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the chat login fails, nothing is saved, even though the server
                        // accepted the code.
                        dismissProgressDialog();
                        Toast.makeText(context, "登录失败：" + error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops countDown from running and touching the button after the
        // screen is destroyed.
        handler.removeCallbacks(countDown);
    }
}
