/*
 * Lets the user replace the stored phone number by requesting a verification code for a new number
 * and submitting the number and code to the server. One shared TextWatcher keeps newPhoneNum and
 * requestcode in step with both input fields, and one click listener handles back, code request
 * and save. A code request starts a Timer whose task counts time down each second and messages the
 * handler, which redraws the code button and re-enables it at zero. A successful save writes the
 * number to preferences and returns it to the caller.
 */
package com.peldevik.thumb.activity;

import android.content.Intent;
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

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.Status;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class PhoneChangeActivity extends BaseActivity {


    @InjectView(R.id.back)
    LinearLayout back;
    @InjectView(R.id.save)
    TextView save;
    @InjectView(R.id.title_left)
    TextView titleLeft;
    @InjectView(R.id.oldphone)
    TextView oldphone;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.newphone)
    EditText newphone;
    @InjectView(R.id.phone_change_requestcode)
    EditText phoneChangeRequestcode;
    @InjectView(R.id.getrequest_code)
    TextView getrequestCode;
    private View.OnClickListener listener;
    private TextWatcher textWatcher;
    /**
     * Trimmed text of the new-number field, refreshed by textWatcher after edits to either field;
     * null until the first edit.
     */
    private String newPhoneNum;
    private String requestcode;
    /**
     * Seconds left before another code can be requested; changed by the timer thread and the
     * network error callback, read by the handler.
     */
    private int time = 60;   //时间

    Timer timer;
    TimerTask task;
    private View.OnFocusChangeListener focusChangedListener;

    /**
     * Created on the thread that builds the activity, so messages sent from the Timer thread are
     * handled on that thread's looper, where touching views is allowed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each message redraws from the current time: 59 shows "59s", 9 is padded to "09s", 0
            // restores the button, and values from 10 up use the last branch.
            if (time < 10 && time > 0) {
                getrequestCode.setText("0" + time + "s");
            } else if (time == 0) {
                getrequestCode.setText("重新发送验证码");
                getrequestCode.setEnabled(true);
                getrequestCode.setBackgroundResource(R.mipmap.my_frame_1);
                getrequestCode.setClickable(true);
                getrequestCode.setTextColor(context.getResources().getColor(R.color.redDark));

                // Stops further ticks; otherwise the task keeps sending messages with time held at
                // 0 and this branch reruns every second.
                task.cancel();
                timer.cancel();

            } else {
                getrequestCode.setText(time + "s");
            }
            return true;
        }

    });

    @Override
    protected int initContentView() {
        return R.layout.activity_phone_change;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        // Shows placeholder text when nothing is stored under "phoneid", the key the save path
        // writes.
        oldphone.setText(SP.getString("phoneid", "未认证"));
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
                    case R.id.getrequest_code:

                        // The number checked is the trimmed text cached by textWatcher, not read
                        // from the field here, so it must be non-null and non-blank.
                        if (!TextUtils.isEmpty(newPhoneNum) && !"".equals(newPhoneNum)) {
                            // The countdown is reset before the redraw so the first label reads
                            // "60s"; the button is disabled below so another click cannot start a
                            // second timer while this one runs.
                            time = 60;
                            getrequestCode.setBackgroundResource(R.mipmap.my_frame_2);
                            getrequestCode.setText(time + "s");
                            getrequestCode.setTextColor(context.getResources().getColor(R.color.grayDark));
                            timer = new Timer();
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    // The guard stops time going below zero if a tick lands after
                                    // it reached zero but before the handler cancels the task.
                                    if (time > 0)
                                        time--;
                                    handler.sendEmptyMessage(0);
                                }
                            };
                            getrequestCode.setEnabled(false);
                            getrequestCode.setClickable(false);
                            // The first tick comes after one second, then one per second, so 60
                            // reaches 0 after about sixty ticks.
                            timer.schedule(task, 1000, 1000);
                            OkHttpUtils
                                    .post()
                                    .url("https://api.example/app.php/index/yzm")
                                    .addParams("phone", newPhoneNum)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                                            // Forces the countdown to zero and sends a message so
                                            // the handler cancels the timer and re-enables the
                                            // button at once rather than after the full minute.
                                            time = 0;
                                            handler.sendEmptyMessage(0);
                                        }

                                        @Override
                                        public void onResponse(String response) {

                                        }
                                    });
                        } else
                            Toast.makeText(context, "电话号码不能为空", Toast.LENGTH_SHORT).show();

                        break;
                    case R.id.save:

                        if (!TextUtils.isEmpty(newPhoneNum) && !"".equals(newPhoneNum)) {
                            // Both the number and the code must be non-blank before anything is
                            // sent; the order of the checks decides which empty-field toast
                            // appears.
                            if (!TextUtils.isEmpty(requestcode) && !"".equals(requestcode)) {

                                OkHttpUtils
                                        .post()
                                        .url("https://api.example/app.php/user/upphone")
                                        .addParams("phone", newPhoneNum)
                                        .addParams("yzm", requestcode)
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                Toast.makeText(context, "修改失败，请检查网络", Toast.LENGTH_SHORT).show();
                                            }
                                            @Override
                                            public void onResponse(String response) {
                                                // Only status values "1" to "4" lead to a reaction;
                                                // any other value, including a missing one, shows
                                                // nothing.
                                                Status status = gson.fromJson(response , Status.class);
                                                if ("1".equals(status.status)) {
                                                    Toast.makeText(context, "修改失败，请检查网络", Toast.LENGTH_SHORT).show();

                                                } else if ("2".equals(status.status)) {
                                                    // Reuses the intent that started this activity as
                                                    // the result, so the caller gets its own extras plus
                                                    // phoneApprove set to true, with result code 0.
                                                    final Intent intent = getIntent();
                                                    // Saved before finishing so initView shows this
                                                    // number the next time the screen opens.
                                                    EDIT.putString("phoneid", newPhoneNum).commit();
                                                    intent.putExtra("phoneApprove", true);
                                                    setResult(0, intent);
                                                    finish();
                                                }else if("3".equals(status.status)){
                                                    Toast.makeText(context, "修改失败，验证码错误", Toast.LENGTH_SHORT).show();
                                                }else if("4".equals(status.status)){
                                                    Toast.makeText(context, "修改失败，手机号已经注册", Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                        });

                            } else
                                Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
                        }else
                            Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();

                        break;
                }
            }
        };
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are reread on each change to either one, since the same watcher is
                // attached to both.
                newPhoneNum = newphone.getText().toString().trim();
                requestcode = phoneChangeRequestcode.getText().toString().trim();

            }
        };
        focusChangedListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is cleared on the first focus and not restored when focus leaves.
                if (hasFocus) {
                    newphone.setHint("");
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the timer thread from messaging the handler after the activity is
        // gone; both are null if no code was ever requested.
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void initData() {
        // Attaches the listeners built in initListener, so that method must run first or null
        // would be attached.
        back.setOnClickListener(listener);
        save.setOnClickListener(listener);
        newphone.addTextChangedListener(textWatcher);
        phoneChangeRequestcode.addTextChangedListener(textWatcher);
        getrequestCode.setOnClickListener(listener);
        newphone.setOnFocusChangeListener(focusChangedListener);
    }
}
