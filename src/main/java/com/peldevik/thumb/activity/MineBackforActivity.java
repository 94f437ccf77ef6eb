/*
 * Shows a server report as an expandable list in which each group is a data entry labelled with
 * its starttime, and the children of each group are that entry's sustain items. initView creates
 * the adapter and sends a single request. The response is parsed with gson into backforBean, and a
 * handler message then either attaches the adapter and expands every group or shows the empty
 * layout. The adapter and the child click listener read backforBean by position, so the list is
 * bound only after that field holds data. Tapping a child row opens ProjectDetailActivity with
 * that item's project URL.
 */
package com.peldevik.thumb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.MineBackforBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

public class MineBackforActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Built in initListener, and it reacts only to the click on R.id.back.
     */
    private View.OnClickListener listener;
    @InjectView(R.id.back)
    LinearLayout back;
    @InjectView(R.id.rv_backfor)
    ExpandableListView rvBackfor;
    /**
     * Stays null until the response arrives. A null bean or empty data shows llEmpty instead of
     * the list.
     */
    private MineBackforBean backforBean;
    /**
     * Created early in initView but attached to rvBackfor only after data arrives, because its
     * count methods dereference backforBean.
     */
    private BackforAdater adapter;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_backfor;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        // Passing null removes the default expand and collapse arrow from the group headers.
        rvBackfor.setGroupIndicator(null);
        adapter = new BackforAdater();
        OkHttpUtils//
                .post()//
                .url("https://api.example/app.php/operation/userreport")//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        // The parse result can be null. The null and emptiness checks and all view
                        // updates are left to handleMessage.
                        backforBean = gson.fromJson(response, MineBackforBean.class);
                        // handleMessage never reads the what value, so any message triggers the
                        // bind-or-empty check.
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
        // Returning true consumes every group click. The groups that handleMessage expands
        // therefore cannot be collapsed by the user.
        rvBackfor.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // listener is created in initListener. If initListener has not run yet, null is passed
        // here and back gets no click handler.
        back.setOnClickListener(listener);
        rvBackfor.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(context, ProjectDetailActivity.class);
                // Positions map straight to list indices. For example, group 1 and child 0 send
                // data.get(1).sustain.get(0).projecturl under the key projectdetailurl.
                intent.putExtra("projectdetailurl", backforBean.data.get(groupPosition).sustain.get(childPosition).projecturl);
                startActivity(intent);
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields through MineBackforActivity$$ViewInjector. Those fields are
        // null until this call returns.
        ButterKnife.inject(this);
    }

    /**
     * Created as a field initializer, so it delivers messages on the looper of the thread that
     * constructs the activity. handleMessage always returns true to mark the message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // For example, data with 3 entries sets the adapter and expands groups 0, 1 and 2. A
            // null bean, null data or 0 entries shows llEmpty and leaves the list without an
            // adapter.
            if (backforBean != null && backforBean.data != null && backforBean.data.size() > 0) {
                rvBackfor.setAdapter(adapter);
                for (int i = 0; i < backforBean.data.size(); i++) {
                    rvBackfor.expandGroup(i);
                }
            } else {
                llEmpty.setVisibility(View.VISIBLE);
            }
            return true;
        }
    });

    /**
     * Holds the views of a group header row. It is stored as the row view's tag so that recycled
     * views skip the lookup.
     */
    class DayViewHolder {
        @InjectView(R.id.tv_time)
        TextView tvTime;

        DayViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    class DayItemViewHolder {

        @InjectView(R.id.headImage)
        ImageView headImage;
        @InjectView(R.id.project_name)
        TextView projectName;
        @InjectView(R.id.surplus_time)
        TextView surplusTime;

        DayItemViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Every count and item comes from backforBean.data and its sustain lists, indexed by group i
     * and child i1. backforBean must be non-null by the time the list first queries the adapter.
     */
    class BackforAdater extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return backforBean.data.size();
        }

        @Override
        public int getChildrenCount(int i) {

            return backforBean.data.get(i).sustain.size();
        }

        @Override
        public Object getGroup(int i) {
            return backforBean.data.get(i);
        }

        @Override
        public Object getChild(int i, int i1) {
            return backforBean.data.get(i).sustain.get(i1);
        }

        /**
         * Group and child IDs are simply their positions, so child IDs start again at 0 in every
         * group.
         */
        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Inflates list_backfor_day only when no recycled view is passed in. Otherwise it reuses
         * the DayViewHolder stored in the view's tag, then writes the group's starttime into the
         * label.
         */
        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {

            DayViewHolder holder;

            if (view == null) {
                view = View.inflate(context, R.layout.list_backfor_day, null);
                holder = new DayViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (DayViewHolder) view.getTag();
            }
            holder.tvTime.setText(backforBean.data.get(i).starttime);

            return view;
        }

        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {

            DayItemViewHolder holder;

            if (view == null) {
                view = View.inflate(context, R.layout.list_backfor_day_item, null);
                holder = new DayItemViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (DayItemViewHolder) view.getTag();
            }
            // Both texts come straight from the sustain entry. Glide loads projectimg cropped to a
            // circle and shows default_img_2 until the image arrives. A recycled row retargets the
            // same ImageView.
            MineBackforBean.DataEntity.SustainEntity sustainEntity= backforBean.data.get(i).sustain.get(i1);
            holder.projectName.setText(sustainEntity.projectname);
            holder.surplusTime.setText(sustainEntity.projecttime);
            Glide.with(MineBackforActivity.this)
                    .load(sustainEntity.projectimg)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .placeholder(R.mipmap.default_img_2)
                    .into(holder.headImage);

            return view;

        }

        /**
         * Returning true makes child rows clickable, which the child click listener set in
         * initData relies on.
         */
        @Override
        public boolean isChildSelectable(int i, int i1) {

            return true;
        }
    }

}
