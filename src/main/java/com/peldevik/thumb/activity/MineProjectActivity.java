/*
 * Lists the projects returned by one POST request and lets a row ask for its project to end. The
 * request callback parses the body into mineProject and messages handler, which attaches
 * MineProjectAdapter only when mineProject.status is "2". Each row binds its entity from
 * mineProject.data by position. A row whose projectaccuse holds a value shows an apply button;
 * after a confirmation dialog, that button posts to the value as a URL, and on status "2" it
 * clears the value and marks the button as applied. Tapping the row body opens the project detail
 * page.
 */
package com.peldevik.thumb.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.MineProjectBean;
import com.peldevik.thumb.bean.Status;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

public class MineProjectActivity extends BaseActivity {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.lv_mine_project)
    ListView lvMineProject;
    /**
     * Null until parsing finishes. The adapter reads its data list on every call, and a successful
     * apply edits its entities in place.
     */
    private MineProjectBean mineProject;
    private View.OnClickListener listener;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Built in initView before the request, so handler can attach it once the response is parsed.
     */
    private MineProjectAdapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_project;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        adapter = new MineProjectAdapter();
        OkHttpUtils
                .post()
                .url("https://app.sample-host.example/app.php/operation/userproject")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On a failed request only a toast appears, and the list stays without an
                        // adapter.
                        Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        // Hands off to handler, which checks the parsed status before touching the
                        // list.
                        mineProject = gson.fromJson(response, MineProjectBean.class);
                        handler.sendEmptyMessage(0);
                    }
                });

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
                }
            }
        };
    }

    @Override
    protected void initData() {
        // Relies on initListener having built listener; a null listener would leave back without
        // an action.
        back.setOnClickListener(listener);
    }

    class MineProjectAdapter extends BaseAdapter {

        /**
         * Row count comes straight from mineProject.data, which handler guarantees only by
         * checking the status field.
         */
        @Override
        public int getCount() {
            return mineProject.data.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row reuses the holder in its tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_mine_project_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final MineProjectBean.DataEntity entity = mineProject.data.get(position);
            Glide
                    .with(MineProjectActivity.this)
                    .load(entity.projectimg)
                    .placeholder(R.mipmap.default_img_2)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(viewHolder.headView);
            // The empty check runs first because "".equals(null) is false, so null falls through
            // to the null test. Example: projectaccuse null or "" hides the button, and any other
            // string shows it.
            if (!"".equals(entity.projectaccuse) && entity.projectaccuse != null) {
                viewHolder.applyFinish.setVisibility(View.VISIBLE);
                // Enabled state and text are reset because a recycled row may still carry the
                // disabled "已申请" state from a project that was already applied.
                viewHolder.applyFinish.setEnabled(true);
                viewHolder.applyFinish.setText("申请结束");
            } else {
                viewHolder.applyFinish.setVisibility(View.GONE);
            }
            // Final copy so the nested response callback can update this row's button.
            final ViewHolder finalHolder = viewHolder;
            // setOnClickListener also makes the view clickable again, which undoes a
            // setClickable(false) left on a recycled row.
            viewHolder.applyFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation first; the message warns that fundraising stops and
                    // cannot be undone. Only the positive button sends the request.
                    new AlertDialog.Builder(MineProjectActivity.this).setTitle("提示").setMessage("申请后项目将停止筹款，不可撤销").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // projectaccuse itself is the endpoint, and the post carries no
                            // parameters.
                            OkHttpUtils
                                    .post()
                                    .url(entity.projectaccuse)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            // Any status other than "2" shows a failure toast and
                                            // leaves both the row and the entity unchanged.
                                            if (!"2".equals(gson.fromJson(response, Status.class).status)) {
                                                Toast.makeText(context, "申请失败", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            // a redrawn row of this project no longer offers to apply
                                            entity.projectaccuse = "";
                                            // Disabled and unclickable so this row cannot send the
                                            // same application twice.
                                            finalHolder.applyFinish.setEnabled(false);
                                            finalHolder.applyFinish.setClickable(false);
                                            finalHolder.applyFinish.setText("已申请");
                                        }
                                    });
                        }
                    }).setNegativeButton("取消", null).show();
                }
            });
            // Text fields are set on every bind, so recycled rows show the current project's
            // values.
            viewHolder.tvDay.setText(entity.projectdate);
            viewHolder.tvHour.setText(entity.projecttime);
            viewHolder.projectMoney.setText(entity.projectmoney);
            viewHolder.projectName.setText(entity.projectname);
            // For example, projectuser 7 shows "7人支持".
            viewHolder.projectSupportNum.setText(entity.projectuser + "人支持");
            viewHolder.projectStatus.setText(entity.projectstatus);
            // Tapping the row body opens ProjectDetailActivity with this project's projecturl
            // under projectdetailurl.
            viewHolder.rlProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProjectDetailActivity.class);
                    intent.putExtra("projectdetailurl", entity.projecturl);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Holder for one project row, filled by ButterKnife.inject and kept in the row's tag.
     */
    class ViewHolder {
        @InjectView(R.id.tv_day)
        TextView tvDay;
        @InjectView(R.id.tv_hour)
        TextView tvHour;
        @InjectView(R.id.ll_time)
        LinearLayout llTime;
        @InjectView(R.id.head_view)
        ImageView headView;
        @InjectView(R.id.project_name)
        TextView projectName;
        @InjectView(R.id.project_money)
        TextView projectMoney;
        @InjectView(R.id.project_support_num)
        TextView projectSupportNum;
        @InjectView(R.id.project_status)
        TextView projectStatus;
        @InjectView(R.id.apply_finish)
        TextView applyFinish;
        @InjectView(R.id.rl_project)
        RelativeLayout rlProject;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The adapter is attached only when parsing produced a bean whose status is "2".
            // Otherwise the list stays without an adapter and no empty layout is shown.
            if (mineProject != null && "2".equals(mineProject.status)) {
                lvMineProject.setAdapter(adapter);
            }
            return true;
        }
    });
}
