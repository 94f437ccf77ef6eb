/*
 * Collects a withdrawal request made of an amount, an ID card number, a name and an Alipay
 * account, and posts it to a server. initListener builds a click listener and a focus listener,
 * and initData attaches them, so both must exist before initData runs. Clicking apply trims the
 * four inputs, stops at the first empty one with a toast, and then posts them. The reply's status
 * selects one of three outcomes: a failure toast, a move to SucceedActivity, or an ID-card error
 * toast. The focus listener clears the hint of the focused input and restores the other three.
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

public class OutOfCashActivity extends BaseActivity {


    @InjectView(R.id.back)
    LinearLayout back;
    @InjectView(R.id.iv_alipay)
    ImageView ivAlipay;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.money_count)
    EditText moneyCount;
    @InjectView(R.id.name)
    EditText name;
    @InjectView(R.id.idcard)
    EditText idcard;
    @InjectView(R.id.alipayid)
    EditText alipayid;
    @InjectView(R.id.applyfor_cash)
    TextView applyforCash;


    /**
     * Shared by the back container and the apply button, and dispatched on view id.
     */
    private View.OnClickListener listener;
    /**
     * Shared by all four inputs so that only the focused one shows an empty hint.
     */
    private View.OnFocusChangeListener focusChangedListener;

    @Override
    protected int initContentView() {
        return R.layout.activity_outofcash;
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
                        OutOfCashActivity.this.finish();
                        break;
                    case R.id.applyfor_cash:
                        String money = moneyCount.getText().toString().trim();
                        // 如果 非空 则上传数据
                        String pid = idcard.getText().toString().trim();
                        String pname = name.getText().toString().trim();
                        // The values are sent as money, progectid (the ID card text), account and
                        // name. The amount goes as raw text, with no numeric check here.
                        String palipayid = alipayid.getText().toString().trim();

                        // The checks run in the order amount, ID card, name, account, and the
                        // first failure returns. With both amount and name empty, only the amount
                        // toast appears.
                        if (TextUtils.isEmpty(money) || "".equals(money)) {
                            Toast.makeText(context, "还没有填写金额哦", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(pid) || "".equals(pid)) {
                            Toast.makeText(context, "还没有填写身份证哦", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(pname) || "".equals(pname)) {
                            Toast.makeText(context, "还没有填写姓名哦", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(palipayid) || "".equals(palipayid)) {
                            Toast.makeText(context, "还没有填写支付宝账号哦", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //上传信息
                        OkHttpUtils.post()
                                .url("https://app.service.example/app.php/pay/financial")
                                .addParams("progectid", pid)
                                .addParams("money", money)
                                .addParams("account", palipayid)
                                .addParams("name", pname)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        //上传失败
                                        Toast.makeText(context, "提现失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        // Logs the raw reply before parsing it.
                                        ALog.i("" + response + "成功xxxxxxxxxxxxxxxxxxx");
                                        Status status = gson.fromJson(response, Status.class);
                                        // "1" is a failure, "2" is success and "12" is a bad ID
                                        // card. Any other value gives no feedback and leaves the
                                        // form open.
                                        if ("1".equals(status.status)) {
                                            Toast.makeText(context, "提现失败", Toast.LENGTH_SHORT).show();
                                        } else if ("2".equals(status.status)) {
                                            Intent intent = new Intent(context, SucceedActivity.class);
                                            // Tags the success screen with the source "outofcash".
                                            intent.putExtra("succeedfrom", "outofcash");
                                            startActivity(intent);
                                            // Finishing here removes the form from the back stack,
                                            // so going back from the success screen does not
                                            // return to it.
                                            finish();
                                        } else if ("12".equals(status.status)) {
                                            Toast.makeText(context, "提现失败,身份证有误", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        break;
                }
            }

        };
        // 获得焦点的 EditText 把 hint 设置为 “”
        // 其余的 EditText 把 hint 恢复原样
        focusChangedListener = new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus acts. Losing focus needs no handling, because the next
                // input's gain restores every other hint. Moving from amount to name runs the name
                // case, which restores the amount hint and blanks the name hint. If focus leaves
                // all four inputs for another view, the last one keeps its blank hint.
                if (hasFocus) {
                    switch (v.getId()) {
                        case R.id.money_count:
                            moneyCount.setHint("");
                            name.setHint(R.string.outofcase_hint_2);
                            idcard.setHint(R.string.outofcase_hint_3);
                            alipayid.setHint(R.string.outofcase_hint_4);
                            break;
                        case R.id.name:
                            moneyCount.setHint(R.string.outofcase_hint_1);
                            name.setHint("");
                            idcard.setHint(R.string.outofcase_hint_3);
                            alipayid.setHint(R.string.outofcase_hint_4);
                            break;
                        case R.id.idcard:
                            moneyCount.setHint(R.string.outofcase_hint_1);
                            name.setHint(R.string.outofcase_hint_2);
                            idcard.setHint("");
                            alipayid.setHint(R.string.outofcase_hint_4);
                            break;
                        case R.id.alipayid:
                            moneyCount.setHint(R.string.outofcase_hint_1);
                            name.setHint(R.string.outofcase_hint_2);
                            idcard.setHint(R.string.outofcase_hint_3);
                            alipayid.setHint("");
                            break;
                        default:
                            break;
                    }
                }

            }
        };
    }


    @Override
    protected void initData() {
        // The click listener goes on back and apply, and the focus listener on the four inputs,
        // matching the ids their switch statements handle.
        back.setOnClickListener(listener);
        moneyCount.setOnFocusChangeListener(focusChangedListener);
        name.setOnFocusChangeListener(focusChangedListener);
        idcard.setOnFocusChangeListener(focusChangedListener);
        alipayid.setOnFocusChangeListener(focusChangedListener);
        applyforCash.setOnClickListener(listener);
    }
}
