/*
 * Lets the user pick one of six report categories from a single-choice list and submit that choice
 * about a chat partner. The partner name and chat type arrive as intent extras read in initView.
 * Item clicks store the chosen position in currentSelectItem, and the submit click posts the name,
 * the type and the chosen category text. A status of "2" shows a confirmation dialog whose button
 * closes the screen; any other status, and network errors, show a toast.
 */
package com.peldevik.thumb.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.Status;
import com.peldevik.thumb.utils.ChoiceViewTv1;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ReportActivity extends BaseActivity {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.report_list)
    ListView reportList;
    @InjectView(R.id.submit)
    TextView submit;
    private List<String> reportName;
    private View.OnClickListener listener;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Index into reportName of the chosen category, where -1 means nothing has been picked yet and
     * blocks submitting. It is only ever set by item clicks, so a repeated submit resends the last
     * choice.
     */
    private int currentSelectItem = -1;
    /**
     * Both values are read from intent extras in initView and sent as the hxname and type params.
     */
    private String tochatusername;
    private String chattype;

    @Override
    protected int initContentView() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        // The order of these entries fixes which list row maps to which category. Submit sends the
        // text at the chosen position; for example, position 5 sends the last entry.
        reportName = new ArrayList<>();
        reportName.add("广告骚扰");
        reportName.add("政治谣言");
        reportName.add("低俗色情");
        reportName.add("诈骗犯罪");
        reportName.add("恐怖暴力");
        reportName.add("其他有害");
        // Single choice mode lets the list keep one row checked, while the chosen index is tracked
        // separately through the item click listener.
        reportList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        reportList.setAdapter(new ReportAdapter());
        tochatusername = getIntent().getStringExtra("tochatusername");
        chattype = getIntent().getStringExtra("chattype");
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
                        // Submit is refused with a toast until a row has been clicked.
                        if (currentSelectItem == -1) {
                            Toast.makeText(context, "还没有选择举报类型哦", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        OkHttpUtils.post()
                                .addParams("hxname", tochatusername)
                                .addParams("type", chattype)
                                .addParams("content", reportName.get(currentSelectItem))
                                .url("https://app.example/app.php/message/liftreport")
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        Toast.makeText(context, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        Status status = gson.fromJson(response, Status.class);
                                        // Only status "2" shows the confirmation, and the screen
                                        // closes when it is acknowledged. Any other status is told
                                        // as a failure.
                                        if ("2".equals(status.status)) {
                                            new AlertDialog.Builder(ReportActivity.this)
                                                    .setTitle("提醒")
                                                    .setMessage("举报成功，我们会尽快处理您的举报")
                                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            finish();
                                                        }
                                                    })
                                                    .show();

                                        } else {
                                            Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        break;
                }
            }
        };

        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position equals the reportName index because the adapter shows the rows in list
                // order.
                currentSelectItem = position;
            }
        };

    }

    @Override
    protected void initData() {
        back.setOnClickListener(listener);
        submit.setOnClickListener(listener);
        reportList.setOnItemClickListener(itemClickListener);
    }

    /**
     * Adapter over reportName. getItem and getItemId return fixed values, so the activity reads
     * the choice by position instead.
     */
    class ReportAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return reportName.size();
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
            ChoiceViewTv1 choiceView;
            if (convertView == null) {
                choiceView = new ChoiceViewTv1(context);
            } else {
                choiceView = (ChoiceViewTv1) convertView;
            }
            choiceView.setText1(reportName.get(position));
            return choiceView;
        }
    }
}
