/*
 * Shows favorite projects grouped by day, loaded by one POST request while the view is set up. The
 * request callback parses the JSON body into favoriteBean and sends message 0 to handler. Handler
 * then attaches FavoriteAdater and expands every group, or reveals llEmpty when nothing came back.
 * FavoriteAdater reads favoriteBean directly on every call, so that bean is the state shared by
 * the list, the child-click handler and the cancel button. Cancelling a favorite posts to the
 * server, and favoriteBean is edited and the list redrawn only when the response status is "2".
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
import com.peldevik.thumb.bean.FavoriteBean;
import com.peldevik.thumb.bean.Status;
import com.peldevik.thumb.utils.ALog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

public class MineFavoriteActivity extends BaseActivity {

    @InjectView(R.id.back)
    LinearLayout back;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.rv_favorite)
    ExpandableListView rvFavorite;
    /**
     * Built in initListener and attached to back in initData; it reacts only to the back id, which
     * closes the screen.
     */
    private View.OnClickListener listener;
    /**
     * Null until the fetch parses; cancel callbacks later remove entries from it in place.
     */
    private FavoriteBean favoriteBean;
    /**
     * Created before the request so that handler and the cancel callbacks can use it; it is
     * attached to the list only once the data holds at least one group.
     */
    private FavoriteAdater adapter;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;


    @Override
    protected int initContentView() {
        return R.layout.activity_mine_favorite;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        // Hides the expand arrow, because handler expands the groups and tapping cannot collapse
        // them.
        rvFavorite.setGroupIndicator(null);
        adapter = new FavoriteAdater();
        // The request carries no parameters. On failure only a toast appears ("please check the
        // network"), and the list never gets an adapter.
        OkHttpUtils
                .post()
                .url("https://app.sample-host.example/app.php/operation/usercollect")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        // Parsing happens here, and the view work is left to handler, which
                        // chooses between the list and the empty layout.
                        favoriteBean = gson.fromJson(response, FavoriteBean.class);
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
        // groups stay expanded: swallow group clicks
        rvFavorite.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // Needs initListener to have run first; with a null listener, tapping back would do
        // nothing.
        back.setOnClickListener(listener);
        // Opens the detail page for the tapped child, passing its projecturl under the key
        // projectdetailurl. Returning true marks the click as handled.
        rvFavorite.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(context, ProjectDetailActivity.class);
                intent.putExtra("projectdetailurl", favoriteBean.data.get(groupPosition).collect.get(childPosition).projecturl);
                startActivity(intent);
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity's @InjectView fields to views in its content view.
        ButterKnife.inject(this);
    }

    /**
     * Groups are the entries of favoriteBean.data, and children are each entry's collect list.
     * Every method indexes favoriteBean directly, so the adapter must be attached only after
     * favoriteBean.data holds at least one group, as handler ensures.
     */
    class FavoriteAdater extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return favoriteBean.data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return favoriteBean.data.get(groupPosition).collect.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return favoriteBean.data.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return favoriteBean.data.get(groupPosition).collect.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, so they shift when a favorite or a day is removed.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            DayViewHolder viewholder;
            // A recycled header reuses the holder stored in its tag instead of looking its views
            // up again.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_favorite_day, null);
                viewholder = new DayViewHolder(convertView);
                convertView.setTag(viewholder);
            } else {
                viewholder = (DayViewHolder) convertView.getTag();
            }
            // The header shows only the group's collecttime.
            viewholder.tvTime.setText(favoriteBean.data.get(groupPosition).collecttime);
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            DayItemViewHolder viewholder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_favorite_day_item, null);
                viewholder = new DayItemViewHolder(convertView);
                convertView.setTag(viewholder);
            } else {
                viewholder = (DayItemViewHolder) convertView.getTag();
            }
            // Looked up from the current positions each time the row is bound, and made final so
            // the cancel callback can read projectid.
            final FavoriteBean.DataEntity.CollectEntity childBean = favoriteBean.data.get(groupPosition).collect.get(childPosition);
            viewholder.projectName.setText(childBean.projectname);
            viewholder.projectMoney.setText(childBean.projectmoney);
            viewholder.projectStatus.setText(childBean.projectstatus);
            // Appends the supporters suffix; for example, projectuser 12 gives "12人支持".
            viewholder.projectSupportNum.setText(childBean.projectuser + "人支持");
            // A new listener is set on every bind, so a recycled row cancels the favorite it is
            // showing now.
            viewholder.clickToabolishFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ALog.i("取消收藏");
                    // Posts projectid with collect set to 2. The response status decides whether
                    // the local list changes.
                    OkHttpUtils
                            .post()
                            .addParams("projectid", childBean.projectid)
                            .addParams("collect", "2")//2 取消收藏
                            .url("https://app.sample-host.example/app.php/operation/projectcollect")
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response) {
                                    Status status = gson.fromJson(response, Status.class);
                                    // Only status "2" counts as success; any other status leaves
                                    // favoriteBean and the list unchanged.
                                    if ("2".equals(status.status)) {
                                        // Removes the child at childPosition, then drops its day
                                        // once the day is empty. Example: a day holding one
                                        // favorite loses child 0, its collect size becomes 0 and
                                        // the day is removed; if that was the last day, llEmpty
                                        // appears.
                                        favoriteBean.data.get(groupPosition).collect.remove(childPosition);
                                        if (favoriteBean.data.get(groupPosition).collect.size() == 0) {
                                            favoriteBean.data.remove(groupPosition);
                                        }
                                        if (favoriteBean.data.size() == 0) {
                                            llEmpty.setVisibility(View.VISIBLE);
                                        }
                                        // Redraws after the edits so that getGroupCount and
                                        // getChildrenCount report the new sizes.
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                }
            });

            // Loads projectimg cropped to a circle, showing default_img_2 until the image arrives.
            Glide
                    .with(MineFavoriteActivity.this)
                    .load(childBean.projectimg)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .placeholder(R.mipmap.default_img_2)
                    .into(viewholder.headImage);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Holder for a day header, kept in the view's tag so recycled headers skip the view lookup.
     */
    class DayViewHolder {
        @InjectView(R.id.tv_time)
        TextView tvTime;

        DayViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holder for one favorite row; ButterKnife.inject fills its fields from the row view.
     */
    class DayItemViewHolder {
        @InjectView(R.id.headImage)
        ImageView headImage;
        @InjectView(R.id.project_name)
        TextView projectName;
        @InjectView(R.id.project_money)
        TextView projectMoney;
        @InjectView(R.id.project_support_num)
        TextView projectSupportNum;
        @InjectView(R.id.project_status)
        TextView projectStatus;
        @InjectView(R.id.click_toabolish_favorite)
        ImageView clickToabolishFavorite;

        DayItemViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Created as a field of the activity, so it runs on the Looper of the thread that built the
     * activity. The fetch callback sends message 0 here to move from parsing to view updates.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // All three checks protect the adapter, which dereferences favoriteBean.data. A null
            // bean, null data or an empty list shows llEmpty instead.
            if (favoriteBean != null && favoriteBean.data != null && favoriteBean.data.size() > 0) {
                rvFavorite.setAdapter(adapter);
                // Expands each group once; group clicks are swallowed, so users cannot expand
                // groups themselves.
                for (int i = 0; i < favoriteBean.data.size(); i++) {
                    rvFavorite.expandGroup(i);
                }
            } else {
                llEmpty.setVisibility(View.VISIBLE);
            }
            return true;
        }
    });
}
