/*
 * Runs the first step of changing the account's phone number. The user enters a new number,
 * requests a verification code, types the code, and submits both to the server. A click listener
 * and a text watcher are built in initListener and attached in initData, and the watcher keeps the
 * entered text in phone and requestcode. Requesting a code starts a one-second Timer that counts
 * time down from 60 and posts to a Handler, which updates the button label and re-enables the
 * button at zero. A successful submit stores the number in the activity's preferences and replaces
 * this fragment with ApproveSecondFragment.
 */
package com.peldevik.thumb.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.base.BaseFragment;
import com.peldevik.thumb.bean.Status;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

//修改手机号界面
public class ApproveFirstFragment extends BaseFragment {


    @InjectView(R.id.phone_num)
    EditText phoneNum;
    @InjectView(R.id.getrequest_code)
    TextView getrequestCode;
    @InjectView(R.id.request)
    EditText request;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.back)
    LinearLayout back;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_next)
    TextView tvNext;
    /**
     * phone and requestcode hold the trimmed contents of the two inputs and are refreshed by
     * textWatcher after any edit to either field. Both stay null until the first edit, which the
     * TextUtils.isEmpty checks handle.
     */
    private String phone;
    private String requestcode;
    /**
     * Seconds left before a new code may be requested. It is decremented on the Timer's thread and
     * read on the Handler's thread.
     */
    private int time = 60;
    /**
     * A new Timer and task are created on each code request. The zero branch of handler and
     * onDestroy cancel them.
     */
    Timer timer;
    TimerTask task;

    /**
     * Bound to the looper of the thread that constructs the fragment, so the Timer's background
     * ticks reach the views only through this callback. For example, time 9 shows 09s, time 15
     * shows 15s, and time 0 restores the resend label.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Pads single digits with a leading zero so the label keeps two digits.
            if (time < 10 && time > 0) {
                getrequestCode.setText("0" + time + "s");
            } else if (time == 0) {
                getrequestCode.setText("重新发送验证码");
                getrequestCode.setEnabled(true);
                getrequestCode.setClickable(true);
                task.cancel();
                timer.cancel();
            } else {
                getrequestCode.setText(time + "s");
            }
            return true;
        }
    });

    private View.OnClickListener listener;
    private TextWatcher textWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_approve_1, null);
        ButterKnife.inject(this, view);
        return view;
    }


    //退出界面关闭定时器计时
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a countdown that is still running when the fragment is destroyed. The null checks
        // cover the case where no code was ever requested.
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }



    @Override
    public void initView() {
        // Next starts greyed out and disabled, and the text watcher enables it after the first
        // edit.
        tvNext.setTextColor(getActivity().getResources().getColor(R.color.whiteDark_lucency));
        tvNext.setClickable(false);
        tvNext.setEnabled(false);
    }

    @Override
    public void initData() {
        // Attaches listener and textWatcher, so initListener must already have built them or null
        // listeners would be set.
        back.setOnClickListener(listener);
        phoneNum.addTextChangedListener(textWatcher);
        request.addTextChangedListener(textWatcher);
        getrequestCode.setOnClickListener(listener);
        tvNext.setOnClickListener(listener);

    }

    @Override
    public void initListener() {
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.back:
                        getActivity().finish();
                        break;

                    case R.id.tv_next:


                        // Checks the phone first, then the code. An empty phone gets its own toast
                        // before the code is looked at.
                        if (!TextUtils.isEmpty(phone) && !"".equals(phone)) {
                            if (!TextUtils.isEmpty(requestcode) && !"".equals(requestcode)) {
                                OkHttpUtils.post()
                                        .url("https://app.sample-host.example/app.php/user/upphone")
                                        .addParams("phone", phone)
                                        .addParams("yzm", requestcode)
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                Toast.makeText(context, "修改失败，请检查网络", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                // The request finishes asynchronously. If the
                                                // fragment has left its activity in the meantime,
                                                // the response is dropped instead of dereferencing a
                                                // null activity.
                                                if (getActivity() == null) return;

                                                // Parses the JSON reply with the activity's shared
                                                // Gson. Judging by the toasts, 2 means success, 3 a
                                                // wrong code, 4 a number already registered and 1 a
                                                // failure; any other value shows nothing.
                                                Status status = ((BaseActivity) getActivity()).gson.fromJson(response, Status.class);
                                                if ("1".equals(status.status)) {
                                                    Toast.makeText(context, "修改失败，请检查网络", Toast.LENGTH_SHORT).show();
                                                } else if ("2".equals(status.status)) {

                                                    //修改手机号码第一步验证成功，需要把手机号码缓存到手机里
                                                    ((BaseActivity) getActivity()).EDIT.putString("phoneid", phone).commit();
                                                    // 新的值就是要新切换的Fragment   重新加载第二步，完成修改
                                                    ApproveSecondFragment approveSecondFragment = new ApproveSecondFragment();
                                                    // Removes this fragment and puts a new
                                                    // ApproveSecondFragment into the activity_approve
                                                    // container under the tag MUZHI in one transaction.
                                                    getActivity().getSupportFragmentManager().beginTransaction()
                                                            .remove(ApproveFirstFragment.this)
                                                            .replace(R.id.activity_approve, approveSecondFragment, "MUZHI")
                                                            .commit();
                                                } else if ("3".equals(status.status)) {
                                                    Toast.makeText(context, "修改失败，验证码错误", Toast.LENGTH_SHORT).show();
                                                } else if ("4".equals(status.status)) {
                                                    Toast.makeText(context, "修改失败，手机号已经注册", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });


                            } else {
                                Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case R.id.getrequest_code:
                        // Starts the lockout before the request is sent, so the button cannot be
                        // pressed again while the code is on its way.
                        if (!TextUtils.isEmpty(phone) && !"".equals(phone)) {

                            time = 60;
                            getrequestCode.setText(time + "s");
                            timer = new Timer();
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    // The guard keeps time from going below zero if a tick lands
                                    // after it has reached 0 but before the task is cancelled.
                                    if (time > 0) {
                                        time--;
                                    }
                                    handler.sendEmptyMessage(0);
                                }
                            };
                            getrequestCode.setEnabled(false);
                            getrequestCode.setClickable(false);
                            // The first tick comes after one second, then one tick every second.
                            // Starting from 60, the label reads 59s, then 58s, down to 09s at the
                            // 51st tick, and the resend text appears after the 60th tick.
                            timer.schedule(task, 1000, 1000);


                            // The reply body is ignored, and only a network error produces a
                            // toast. The countdown keeps running either way.
                            OkHttpUtils.post()
                                    .url("https://app.sample-host.example/app.php/index/yzm")
                                    .addParams("phone", phone)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onResponse(String response) {

                                        }
                                    });

                        } else {
                            Toast.makeText(context, "电话号码不能为空", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };


        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-reads both fields on every edit, whichever one changed, so phone and
                // requestcode stay in step with the current inputs.
                phone = phoneNum.getText().toString().trim();
                requestcode = request.getText().toString().trim();

                // Enables Next after any edit, even one that empties a field; the empty checks in
                // the click handler catch that case.
                tvNext.setTextColor(getActivity().getResources().getColor(R.color.whiteDark));
                tvNext.setClickable(true);
                tvNext.setEnabled(true);
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields when the view is destroyed, so the fragment keeps no
        // references to the old views.
        ButterKnife.reset(this);
    }
}
