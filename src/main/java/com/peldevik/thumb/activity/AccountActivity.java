/*
 * Shows the user's balance and frozen flag and links to the bill and withdrawal screens. One click
 * listener built in initListener serves all three tappable views by switching on the view id, and
 * initData attaches it to them. The balance view is redrawn from each reply to the balance
 * request.
 */
package com.peldevik.thumb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.AccountBean;
import com.peldevik.thumb.utils.ALog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

//我的账户：余额、账单、提现
public class AccountActivity extends BaseActivity {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.balance_num)
    TextView balanceNum;
    @InjectView(R.id.tv_frozen)
    TextView tvFrozen;
    @InjectView(R.id.rl_bill)
    RelativeLayout rlBill;
    @InjectView(R.id.rl_outofcash)
    RelativeLayout rlOutofcash;

    private View.OnClickListener listener;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_account;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
    }

    @Override
    protected void initListener() {
        // A tap on any other view that shares this listener does nothing, because the switch has
        // no default.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.back:
                        finish();
                        break;
                    case R.id.rl_bill:
                        startActivity(new Intent(context, BillActivity.class));
                        break;
                    case R.id.rl_outofcash:
                        startActivity(new Intent(context, OutOfCashActivity.class));
                        break;
                }
            }
        };
    }

    @Override
    protected void initData() {
        back.setOnClickListener(listener);
        rlBill.setOnClickListener(listener);
        rlOutofcash.setOnClickListener(listener);
    }

    //提现后余额会变，每次回到界面都重新获取
    @Override
    protected void onResume() {
        super.onResume();
        // The request sends no parameters, so the server can tell who the user is only from what
        // the shared client sends, such as session cookies set at login.
        OkHttpUtils.post().url("https://api.example/app.php/user/balance").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                ALog.i(response);
                AccountBean account = gson.fromJson(response, AccountBean.class);
                // Status 100 means not logged in. Returning here leaves the old balance text in
                // place and skips reading data.
                if ("100".equals(account.status)) {
                    Toast.makeText(context, "还没有登录哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The balance is shown as sent, with the yuan sign appended; for example, 12.50
                // becomes 12.50元.
                balanceNum.setText(account.data.balance + "元");
                // frozen 为 2 表示账户资金已被冻结
                if ("2".equals(account.data.frozen)) {
                    tvFrozen.setVisibility(View.VISIBLE);
                    balanceNum.setTextColor(context.getResources().getColor(R.color.redDark));
                } else {
                    tvFrozen.setVisibility(View.GONE);
                    balanceNum.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
        });
    }
}
