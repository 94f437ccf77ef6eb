/*
 * Lets the user edit three contact values, a WeChat id, a Weibo id and a phone number, that are
 * saved under the keys "weixin", "weibo" and "phoneid". initView fills the inputs from the stored
 * values, and the confirm button writes the trimmed text of all three back and closes the screen.
 * The back button closes without saving. A focus handler hides the focused field's hint and
 * restores the other two.
 */
package com.peldevik.thumb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;

public class AddTouchWayActivity extends BaseActivity {

    @InjectView(R.id.weixin_id)
    EditText weixinId;
    @InjectView(R.id.weibo_id)
    EditText weiboId;
    @InjectView(R.id.phone_num)
    EditText phoneNum;
    @InjectView(R.id.makesure)
    TextView makesure;
    @InjectView(R.id.back)
    TextView back;

    private View.OnClickListener listener;
    private View.OnFocusChangeListener focusChangeListener;

    @Override
    protected int initContentView() {
        return R.layout.activity_add_touchway;
    }

    @Override
    protected void initView() {
        //设置当前吧标题栏的颜色
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        // An empty string is the default, so fields with no saved value open blank and show their
        // hint.
        weixinId.setText(SP.getString("weixin",""));
        weiboId.setText(SP.getString("weibo",""));
        phoneNum.setText(SP.getString("phoneid",""));
    }

    @Override
    protected void initListener() {
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.back:
                        finish();
                        break;
                    case R.id.makesure:
                        // No format check is made: whatever remains after trimming, including an
                        // empty string, overwrites the stored value.
                        String weixin = weixinId.getText().toString().trim();
                        String weibo = weiboId.getText().toString().trim();
                        String phone = phoneNum.getText().toString().trim();
                        // Each value is committed on its own, so the three keys are written one
                        // after another rather than in one commit.
                        EDIT.putString("weixin",weixin).commit();
                        EDIT.putString("weibo",weibo).commit();
                        EDIT.putString("phoneid",phone).commit();
                        finish();
                        break;
                }
            }
        };
        focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Acts only when focus is gained. The focused field's hint is cleared and the
                // other two get their hints back, so at most one field shows no hint.
                if (b) {
                    switch (view.getId()) {
                        case R.id.weixin_id:
                            weixinId.setHint("");
                            weiboId.setHint(R.string.add_touchway_hint_2);
                            phoneNum.setHint(R.string.add_touchway_hint_3);
                            break;
                        case R.id.weibo_id:
                            weixinId.setHint(R.string.add_touchway_hint_1);
                            weiboId.setHint("");
                            phoneNum.setHint(R.string.add_touchway_hint_3);
                            break;
                        case R.id.phone_num:
                            weixinId.setHint(R.string.add_touchway_hint_1);
                            weiboId.setHint(R.string.add_touchway_hint_2);
                            phoneNum.setHint("");
                            break;
                    }
                }
            }
        };
    }

    @Override
    protected void initData() {
        // Connects the handlers built in initListener, so initListener must have run before this.
        weixinId.setOnFocusChangeListener(focusChangeListener);
        weiboId.setOnFocusChangeListener(focusChangeListener);
        phoneNum.setOnFocusChangeListener(focusChangeListener);
        back.setOnClickListener(listener);
        makesure.setOnClickListener(listener);
    }
}
