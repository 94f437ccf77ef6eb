/*
 * Lets the user edit a nickname, checks it locally, and sends it to a server. initView fills the
 * edit field from the "currentnick" extra of the starting intent. initListener builds one click
 * listener, and initData attaches it to the complete and back views; setting it before it is built
 * would attach null and leave both clicks dead. On a complete click, the trimmed text is validated
 * and posted. An accepted reply stores the nick and returns it on the starting intent before
 * finishing.
 */
package com.peldevik.thumb.activity;

import android.content.Intent;
import android.text.TextUtils;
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
import com.peldevik.thumb.utils.ALog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 用户昵称修改
 */
public class NickModifyActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.complete)
    TextView complete;
    @InjectView(R.id.et_nick)
    EditText etNick;
    @InjectView(R.id.back)
    LinearLayout back;
    /**
     * The starting intent, kept so that it can be reused as the result intent, with the new nick
     * added to its original extras.
     */
    private Intent data;
    private String lastnick;
    private View.OnClickListener listener;
    /**
     * Set on every complete click and read later by the asynchronous callback, so a second click
     * before the reply arrives replaces the value that gets stored.
     */
    private String currentnick;

    @Override
    protected int initContentView() {
        return R.layout.activity_nick_modify;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        data = getIntent();
        lastnick = data.getStringExtra("currentnick");
        etNick.setText(lastnick);


    }


    @Override
    protected void initListener() {
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.back:
                        NickModifyActivity.this.finish();
                        break;
                    case R.id.complete:
                        currentnick = etNick.getText().toString().trim();
                        // Because the text was trimmed first, whitespace-only input such as "   "
                        // becomes "" and is rejected here.
                        if (TextUtils.isEmpty(currentnick) || "".equals(currentnick)){
                            Toast.makeText(getBaseContext(), "昵称不能为空！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //昵称只允许最多六位汉字、字母、数字或下划线
                        if (!currentnick.matches("^[\u4E00-\u9FA5A-Za-z0-9_]{0,6}$")){
                            // Reached when the text has any character outside the CJK ideograph
                            // range, ASCII letters, digits and underscore, or has more than six
                            // characters. For example, "ab cd" fails on the space and "abcdefg"
                            // fails on length. The pattern's zero lower bound never applies,
                            // because empty input has already returned above.
                            Toast.makeText(context, "昵称不合法", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The post runs asynchronously, so the click handler returns at once and
                        // the outcome is handled only in the callbacks below.
                        OkHttpUtils.post()
                                .url("https://app.service.example/app.php/user/upname")
                                .addParams("nickname", currentnick)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        ALog.w("昵称上传失败");
                                        Toast.makeText(context, "修改失败，请检查网络", Toast.LENGTH_SHORT).show();

                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        Status status = gson.fromJson(response, Status.class);
                                        // Only the exact string "1" counts as rejection. Every
                                        // other value, including a missing status field, takes the
                                        // success branch.
                                        if ("1".equals(status.status)) {
                                            ALog.w("昵称上传失败");
                                            Toast.makeText(context, "修改失败，请检查网络", Toast.LENGTH_SHORT).show();
                                        } else {
                                            ALog.i("上传成功" + response);

                                            // Saves the accepted nick under "nickname" before
                                            // handing it back to the caller.
                                            EDIT.putString("nickname", currentnick).commit();
                                            data.putExtra("nick", currentnick);
                                            // The nick goes back under the extra "nick" with
                                            // result code RESULT_CANCELED, so the caller must read
                                            // it alongside that code.
                                            setResult(RESULT_CANCELED, data);
                                            finish();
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
        // Both clickable views share one listener, which tells them apart by view id.
        complete.setOnClickListener(listener);
        back.setOnClickListener(listener);
    }


}
