/*
 * Lets the user pick one of a project's rewards or type a free amount, then passes the choice on
 * to ToSupportActivity_2. initView reads projectid from the Intent and POSTs for the rewards.
 * Depending on the returned status, the handler attaches SupportBackforAdapter or a dialog closes
 * the screen. The list click, the amount field's focus and click, and the next button all share
 * reportid and support_money, which decide what the next screen receives.
 */
package com.peldevik.thumb.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.HisBackforBean;
import com.peldevik.thumb.utils.ALog;
import com.peldevik.thumb.utils.ChoiceViewTv2;
import com.peldevik.thumb.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ToSupportActivity_1 extends BaseActivity {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.next)
    TextView next;
    @InjectView(R.id.choose_backfor)
    ListView chooseBackfor;
    @InjectView(R.id.support_money)
    EditText supportMoney;
    @InjectView(R.id.line)
    TextView line;
    @InjectView(R.id.ll_none_backfor)
    LinearLayout llNoneBackfor;
    private SupportBackforAdapter adapter;
    private HisBackforBean hisBackfor;
    /**
     * Selection state: "0" means nothing is chosen yet, "-1" means a typed amount, and any other
     * value is the reportid of the chosen reward row.
     */
    private String reportid = "0";
    private String projectid;
    private Intent intent;
    private View.OnClickListener listener;
    private View.OnFocusChangeListener focusChangedListener;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Attaches the adapter once the rewards have loaded. This message is sent only for status "2",
     * so getCount then reads the parsed list.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ALog.i(String.valueOf(hisBackfor));
            ALog.i(hisBackfor.data + "");
            chooseBackfor.setAdapter(adapter);
            return true;
        }
    });
    /**
     * Amount of the chosen reward row; it is sent instead of the typed text when reportid names a
     * row.
     */
    private String support_money;


    @Override
    protected int initContentView() {
        return R.layout.activity_tosupport_1;
    }


    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        // Single-choice mode lets the list highlight the tapped reward; clearChoices removes the
        // highlight when the amount field is used.
        chooseBackfor.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        adapter = new SupportBackforAdapter();
        intent = getIntent();
        // projectid comes from the launching Intent; it is posted here and also forwarded to the
        // next screen.
        projectid = intent.getStringExtra("projectid");
        OkHttpUtils
                .post()
                .url("https://app.sample-crowd.example/app.php/operation/projectreturn")
                .addParams("projectid", projectid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        hisBackfor = gson.fromJson(response, HisBackforBean.class);
                        // Status "2" shows the rewards. "9" and "100" each show a dialog whose
                        // confirm button closes this screen. Other values show neither.
                        if ("2".equals(hisBackfor.status)) {
                            handler.sendEmptyMessage(0);
                        } else if ("9".equals(hisBackfor.status)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ToSupportActivity_1.this);
                            builder.setMessage("该项目众筹已经结束，不能支持");
                            builder.setTitle("提示");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            builder.show();

                        } else if ("100".equals(hisBackfor.status)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ToSupportActivity_1.this);
                            builder.setMessage("未登录");
                            builder.setTitle("提示");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).show();
                        }
                        // Checked for every status, so the divider appears whenever the response
                        // carries rewards, even when the list was not attached.
                        if (hisBackfor.data != null && hisBackfor.data.size() > 0) {
                            line.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {
        // Focusing the amount field switches to a typed amount: the list highlight is cleared and
        // reportid becomes "-1".
        focusChangedListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    chooseBackfor.clearChoices();
                    reportid = "-1";

                }
            }
        };
        // Tapping a reward switches back to a reward. The typed amount is emptied and its focus
        // dropped before the row's values are stored, so a focus callback fired by clearFocus
        // cannot leave reportid at "-1". For example, tapping position 1 stores data[1].reportid
        // and data[1].reportmoney and hides the keyboard.
        onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                supportMoney.setText("");
                supportMoney.clearFocus();
                reportid = hisBackfor.data.get(position).reportid;
                support_money = hisBackfor.data.get(position).reportmoney;
                CommonUtil.hintKbTwo(ToSupportActivity_1.this);
            }
        };
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.back:
                        finish();
                        break;
                    // A click on a field that already has focus fires no focus change, so the
                    // click repeats the switch to a typed amount.
                    case R.id.support_money:
                        chooseBackfor.clearChoices();
                        reportid = "-1";
                        break;
                    case R.id.next:
                        // With nothing chosen only a toast appears; otherwise ToSupportActivity_2
                        // receives supportmoney, projectid and reportid.
                        if ("0".equals(reportid)) {
                            Toast.makeText(context, "还没有填写金额或者回报哦", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(context, ToSupportActivity_2.class);
                            // A typed amount must not be empty after trimming, so input of only
                            // spaces stops here with a toast. A chosen reward sends its
                            // reportmoney instead.
                            if ("-1".equals(reportid)) {
                                final String money = supportMoney.getText().toString().trim();
                                if (TextUtils.isEmpty(money) || "".equals(money)) {
                                    Toast.makeText(context, "还没有输入金额哦", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                intent.putExtra("supportmoney", money);
                            } else {
                                intent.putExtra("supportmoney", support_money);
                            }
                            intent.putExtra("projectid", projectid);
                            intent.putExtra("reportid", reportid);
                            startActivity(intent);
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void initData() {
        supportMoney.setOnFocusChangeListener(focusChangedListener);
        supportMoney.setOnClickListener(listener);
        chooseBackfor.setOnItemClickListener(onItemClickListener);
        next.setOnClickListener(listener);
        back.setOnClickListener(listener);
    }

    /**
     * Binds rows by position from hisBackfor.data; getItem and getItemId return no data, and a
     * choice is read from the position passed to onItemClickListener.
     */
    class SupportBackforAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return hisBackfor.data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ChoiceViewTv2 is built only when the list offers no recycled view.
            ChoiceViewTv2 tv2;
            if (null == convertView) {
                tv2 = new ChoiceViewTv2(context);
            } else {
                tv2 = (ChoiceViewTv2) convertView;
            }
            HisBackforBean.DataEntity data = hisBackfor.data.get(position);
            // The first line joins amount and name, so reportmoney "50" and reportname "A" show as
            // 支持50元A.
            tv2.setText1("支持" + data.reportmoney + "元" + data.reportname);
            tv2.setText2(data.reportarticle);
            return tv2;
        }
    }
}
