/*
 * Shows a paged list of square projects fetched by POST from one endpoint and lets the user
 * refresh it, load more pages and open a project, its owner or its support screen. initView either
 * shows the no-network layout or requests page 1, and it sets up the pull-to-refresh list.
 * initListener builds the refresh and item-click listeners, which initData then attaches. Every
 * network path parses its response with the hosting BaseActivity's gson into squareBean and writes
 * to squreList, which SquareAdapter reads on each call. currentPage tracks the last appended page
 * so that pull-up asks for the next one.
 */
package com.peldevik.thumb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldevik.thumb.R;
import com.peldevik.thumb.activity.ProjectDetailActivity;
import com.peldevik.thumb.activity.ShowYourselfActivity;
import com.peldevik.thumb.activity.ToSupportActivity_1;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.base.BaseFragment;
import com.peldevik.thumb.bean.SquareBean;
import com.peldevik.thumb.utils.ALog;
import com.peldevik.thumb.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

public class SquareFragment extends BaseFragment {
    @InjectView(R.id.square_item)
    PullToRefreshListView squareItem;
    @InjectView(R.id.ll_nonetwork)
    LinearLayout llNonetwork;
    /**
     * Backing list for SquareAdapter. The first load replaces this reference, while refresh and
     * load-more change it in place; the adapter always reads the current field.
     */
    private List<SquareBean.DataEntity> squreList = new ArrayList<>();
    /**
     * Holds the most recent parsed response; each callback overwrites it before reading its data.
     */
    private SquareBean squareBean;
    private SquareAdapter squareAdapter;
    /**
     * Built in initListener and attached in initData; it is null until initListener runs.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private String changeFavorite;
    /**
     * Last page number appended to squreList (0 until the first page arrives). The next pull-up
     * requests currentPage + 1.
     */
    int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_square, null);
        // Runs SquareFragment$$ViewInjector, so squareItem and llNonetwork are set before initView
        // uses them; a layout missing either id fails here.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void initView() {
        // Each initView restarts paging: nothing is loaded until the first page arrives.
        currentPage = 0;
        // A result of 0 counts as no network: the no-network layout is shown and no request is
        // made, but the list mode and labels below are still configured.
        if (0 == CommonUtil.isNetworkAvailable(context)) {
            llNonetwork.setVisibility(View.VISIBLE);
        } else {
            ((BaseActivity) getActivity()).showProgressDialog();

            // This request always asks for page 1, whatever currentPage holds, and it is the only
            // request here that sets its own 5000 read, write and connect timeouts.
            OkHttpUtils
                    .post()
                    .addParams("page", String.valueOf(1))
                    .url("https://app.demo.example/app.php/project/square")
                    .build()
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .connTimeOut(5000)
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e) {
                            // The callback can arrive after the fragment is detached; the
                            // BaseActivity calls below need an activity, so the callback returns
                            // early without one.
                            if (getActivity() == null) return;
                            call.cancel();
                            ((BaseActivity) getActivity()).dismissProgressDialog();
                            // A failed first load shows the same layout as having no connection.
                            llNonetwork.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(String response) {
                            if (getActivity() == null) return;
                            squareBean = ((BaseActivity) getActivity()).gson.fromJson(response, SquareBean.class);
                            // Swaps in the response's list object instead of copying into it; the
                            // adapter still sees it because getCount and getView read the field on
                            // every call.
                            squreList = squareBean.data;
                            // The first page is now loaded, so the next pull-up asks for page 2.
                            currentPage = 1;
                            // If initView runs again, the existing adapter is only notified;
                            // otherwise the adapter is created and attached on the first success.
                            // The progress dialog is dismissed on both branches.
                            if (squareAdapter != null) {
                                squareAdapter.notifyDataSetChanged();
                                ((BaseActivity) getActivity()).dismissProgressDialog();
                            } else {
                                squareAdapter = new SquareAdapter();
                                squareItem.setAdapter(squareAdapter);
                                ((BaseActivity) getActivity()).dismissProgressDialog();
                            }
                        }
                    });

        }

        // BOTH enables pull-down refresh and pull-up loading. getLoadingLayoutProxy(false, true)
        // selects only the end loading layout, so the three labels change the pull-up footer only.
        squareItem.setMode(PullToRefreshBase.Mode.BOTH);
        squareItem.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        squareItem.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        squareItem.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));

    }


    @Override
    public void initData() {
        // 设置刷新监听事件
        squareItem.setOnRefreshListener(refreshListener);
        // Both listeners come from initListener; if it has not run yet, these calls pass null.
        squareItem.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void initListener() {
        // Pull-down restarts at page 1 and replaces the list contents; pull-up requests
        // currentPage + 1 and appends to the list.
        refreshListener = new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                OkHttpUtils
                        .post()
                        .addParams("page", String.valueOf(1))
                        .url("https://app.demo.example/app.php/project/square")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                if (getActivity() == null) return;
                                // onRefreshComplete is called on every path, including failures,
                                // so the refresh indicator always stops.
                                squareItem.onRefreshComplete();
                            }

                            @Override
                            public void onResponse(String response) {
                                if (getActivity() == null) return;
                                squareBean = ((BaseActivity) getActivity()).gson.fromJson(response, SquareBean.class);
                                // The list is refilled in place; squareAdapter is still null if
                                // the first load failed.
                                squreList.clear();
                                squreList.addAll(squareBean.data);
                                // Resetting to 1 makes the next pull-up fetch page 2, even if
                                // several pages had been appended before.
                                currentPage = 1;
                                if (squareAdapter == null) {
                                    squareAdapter = new SquareAdapter();
                                    squareItem.setAdapter(squareAdapter);
                                } else {
                                    squareAdapter.notifyDataSetChanged();
                                }
                                squareItem.onRefreshComplete();
                            }
                        });
            }

            // 加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                OkHttpUtils
                        .post()
                        .addParams("page", String.valueOf(currentPage + 1))
                        .url("https://app.demo.example/app.php/project/square")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                if (getActivity() == null) return;
                                squareItem.onRefreshComplete();
                            }

                            @Override
                            public void onResponse(String response) {
                                if (getActivity() == null) return;
                                ALog.i(response);
                                squareBean = ((BaseActivity) getActivity()).gson.fromJson(response, SquareBean.class);
                                // Only a status of "2" counts as a page of data. Any other status
                                // leaves squreList and currentPage unchanged and shows a toast, so
                                // the next pull-up asks for the same page again.
                                if ("2".equals(squareBean.status)) {
                                    squreList.addAll(squareBean.data);
                                    // The adapter is still null if the first page never arrived.
                                    if (squareAdapter == null) {
                                        squareAdapter = new SquareAdapter();
                                        squareItem.setAdapter(squareAdapter);
                                    } else {
                                        squareAdapter.notifyDataSetChanged();
                                    }
                                    squareItem.onRefreshComplete();
                                    // Advanced only after a successful append. For example, after
                                    // the first load currentPage is 1 and pull-up sends page 2; on
                                    // success it becomes 2, so the next pull-up sends page 3.
                                    currentPage++;
                                } else {
                                    Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    squareItem.onRefreshComplete();
                                }
                            }
                        });

            }
        };

        // Opens the detail screen for the tapped project, looked up in squreList by list position.
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ProjectDetailActivity.class);
                // 列表的头部占用了第一个位置
                intent.putExtra("projectdetailurl", squreList.get(position - 1).projecturl);
                startActivity(intent);
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the two injected view fields so the fragment keeps no references to the destroyed
        // view hierarchy.
        ButterKnife.reset(this);
    }


    /**
     * Row adapter over squreList; its count follows the list size at the moment each call is made.
     */
    private class SquareAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return squreList.size();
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
            ViewHolder holder = null;
            // A new row is inflated and bound once through ViewHolder, and recycled rows hand back
            // their holder through the view tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_square_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every field below is rewritten on each call, because a recycled row still shows the
            // values of its previous item.
            final SquareBean.DataEntity entity = squreList.get(position);
            holder.projectNick.setText(entity.nickname);
            holder.projectIssueTime.setText(entity.projectaddtime);
            holder.projectName.setText(entity.projectname);
            holder.tvProjectProgress.setText(entity.projectmoney);
            // projectcompleteness and projectuser arrive as strings and are parsed as ints here; a
            // non-numeric value throws NumberFormatException.
            holder.projectProgress.setProgress(Integer.parseInt(entity.projectcompleteness));
            holder.tvSupportNum.setText("已有" + entity.projectuser + "人支持");
            // pinglunNum shows projectuser capped at 99: "42" shows 42, and "150" shows "99+".
            if (Integer.parseInt(entity.projectuser) <= 99) {
                holder.pinglunNum.setText(entity.projectuser);
            } else {
                holder.pinglunNum.setText("99+");
            }
            holder.favoriteNum.setText(entity.projectcollect);
            // Click listeners are set again on each bind, so a recycled row's taps open the entity
            // it now shows. entity is final so the inner classes can capture it.
            holder.projectHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowYourselfActivity.class);
                    intent.putExtra("userurl", entity.userurl);
                    startActivity(intent);
                }
            });

            holder.toSupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ToSupportActivity_1.class);
                    intent.putExtra("projectid", entity.projectid);
                    startActivity(intent);
                }
            });

            // Loads the avatar cropped to a circle, with the headview placeholder until it
            // arrives; the request is tied to the hosting activity.
            Glide.with(SquareFragment.this.getActivity())
                    .load(entity.userpic)
                    .placeholder(R.mipmap.headview)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(holder.projectHeadView);

            // The grid is made non-clickable, disabled and unpressed on every bind, so its cells
            // do not respond to taps themselves.
            holder.gvProjectimgs.setClickable(false);
            holder.gvProjectimgs.setEnabled(false);
            holder.gvProjectimgs.setPressed(false);
            // A new image adapter is made per bind, because each item carries its own image list.
            ProjectImgsAdapter adapter = new ProjectImgsAdapter(entity.projectimg);
            holder.gvProjectimgs.setAdapter(adapter);
            return convertView;
        }
    }

    /**
     * Adapter for one row's image grid; it shows at most the first three URLs of the list it was
     * given.
     */
    private class ProjectImgsAdapter extends BaseAdapter {
        private List<String> projectImgs;

        public ProjectImgsAdapter(List<String> projectImgs) {
            this.projectImgs = projectImgs;
        }

        @Override
        public int getCount() {
            // Caps the cell count at three: 5 images give 3 cells, and 2 images give 2 cells.
            return projectImgs.size() <= 3 ? projectImgs.size() : 3;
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
            // A fresh cell is inflated on every call; convertView is not reused here.
            View view = View.inflate(context, R.layout.project_img_square, null);
            ImageView img = (ImageView) view.findViewById(R.id.project_img);
            Glide.with(SquareFragment.this.getActivity())
                    .load(projectImgs.get(position))
                    .placeholder(R.mipmap.default_img)
                    .into(img);
            return view;
        }
    }

    /**
     * Holds one row's views. The constructor fills them through
     * SquareFragment$ViewHolder$$ViewInjector, and the holder is stored as that row's tag.
     */
    class ViewHolder {
        @InjectView(R.id.project_head_view)
        ImageView projectHeadView;
        @InjectView(R.id.project_nick)
        TextView projectNick;
        @InjectView(R.id.project_issue_time)
        TextView projectIssueTime;
        @InjectView(R.id.to_support)
        TextView toSupport;
        @InjectView(R.id.gv_projectimgs)
        GridView gvProjectimgs;
        @InjectView(R.id.project_name)
        TextView projectName;
        @InjectView(R.id.tv_project_progress)
        TextView tvProjectProgress;
        @InjectView(R.id.project_progress)
        ProgressBar projectProgress;
        @InjectView(R.id.tv_support_num)
        TextView tvSupportNum;
        @InjectView(R.id.favorite_num)
        TextView favoriteNum;
        @InjectView(R.id.pinglun_num)
        TextView pinglunNum;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
