/*
 * Collects free-text feedback and posts it to the server. Submit checks the text, shows a progress
 * dialog and sends one request. On success it opens SucceedActivity and closes itself; otherwise
 * it stays open with the text kept for another try.
 */
package com.peldevik.thumb.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.Status;
import com.peldevik.thumb.utils.ALog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

//意见反馈
public class FeedBackActivity extends BaseActivity {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.feedback_content)
    EditText feedbackContent;
    @InjectView(R.id.submit)
    TextView submit;

    private View.OnClickListener listener;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_feedback;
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
                switch (v.getId()) {
                    case R.id.back:
                        finish();
                        break;
                    case R.id.submit:
                        // Because of the trim, input made only of spaces or newlines counts as
                        // empty and is refused below.
                        String content = feedbackContent.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            Toast.makeText(context, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Both callbacks dismiss the dialog, so it goes away after a reply or
                        // after a network failure.
                        showProgressDialog();
                        OkHttpUtils.post()
                                .url("https://api.example/app.php/user/feedback")
                                .addParams("content", content)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        dismissProgressDialog();
                                        Toast.makeText(context, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        ALog.i(response);
                                        dismissProgressDialog();
                                        Status status = gson.fromJson(response, Status.class);
                                        // Status 2 is the success code here. Any other value,
                                        // including 100 or a missing status, only shows a failure
                                        // toast.
                                        if ("2".equals(status.status)) {
                                            Intent intent = new Intent(context, SucceedActivity.class);
                                            // Tags the success screen with the feedback source
                                            // under the succeedfrom key.
                                            intent.putExtra("succeedfrom", "feedback");
                                            startActivity(intent);
                                            // Because this screen closes, Back from the success
                                            // screen skips the form that was already sent.
                                            finish();
                                        } else {
                                            Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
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
        submit.setOnClickListener(listener);
    }
}
