/*
 * Shows a paged list of projects loaded by POST requests that carry a page number: pulling down
 * reloads page 1 and pulling up appends the next page. initView starts the first load or reveals
 * the no-network layout, and initListener builds the click, animation, item and refresh listeners.
 * initData then attaches those listeners, so initListener must run before initData or null
 * listeners get attached. Each successful response is parsed with the host activity's Gson into
 * muzhi, and its entries land in muzhiList, which MuzhiAdapter reads directly for every row.
 * Tapping the publish button rotates it and opens ProjectIssueActivity_1 when the rotation ends.
 */
package com.peldevik.thumb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldevik.thumb.R;
import com.peldevik.thumb.activity.LoginActivity;
import com.peldevik.thumb.activity.ProjectDetailActivity;
import com.peldevik.thumb.activity.ProjectIssueActivity_1;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.base.BaseFragment;
import com.peldevik.thumb.bean.MuzhiBean;
import com.peldevik.thumb.utils.ALog;
import com.peldevik.thumb.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

public class MuZhiFragment extends BaseFragment {
    /**
     * Most recently parsed response from any of the three requests; each onResponse overwrites it
     * before reading status and data.
     */
    private MuzhiBean muzhi;
    /**
     * The adapter reads this field directly. Page-1 loads replace it and later pages append to
     * it, so it must be non-null before the adapter is created.
     */
    private List<MuzhiBean.DataEntity> muzhiList = new ArrayList<>();
    /**
     * Created by whichever response first delivers data; later responses only call
     * notifyDataSetChanged on it.
     */
    private MuzhiAdapter muzhiAdapter;
    /**
     * Last page number appended to muzhiList (0 until the first page arrives). The next pull-up
     * requests currentPage + 1.
     */
    int currentPage = 1;

    private RotateAnimation rotateAnimation; // 点击旋转动画效果
    //发布项目点击监听器
    private View.OnClickListener listener;
    /**
     * Opens ProjectIssueActivity_1 when the button rotation ends; assigned in initListener and
     * attached to rotateAnimation in initData.
     */
    private Animation.AnimationListener rotateAnimationListener;
    //设置项目item监听
    private AdapterView.OnItemClickListener onItemClickListener;
    //设置刷新的回调
    private PullToRefreshBase.OnRefreshListener2 refreshListener;
    /**
     * Bound in onCreateView by ButterKnife.inject and set back to null by ButterKnife.reset in
     * onDestroyView, so these fields are usable only while the view exists.
     */
    @InjectView(R.id.project_issue)
    LinearLayout projectIssue; //发布项目

    @InjectView(R.id.rv_muzhi)
    PullToRefreshListView rvMuzhi;//设置可刷新的listView
    @InjectView(R.id.ll_nonetwork)
    LinearLayout llNonetwork; //无网络layout


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in the inherited view field before the injected fields are
        // bound from it.
        view = inflater.inflate(R.layout.fragment_muzhi, null);
        ButterKnife.inject(this, view);
        return view;
    }


    @Override
    public void initView() {
        // Resets the page counter so that a pull-up made before the first page arrives asks for
        // page 1 (0 + 1).
        currentPage = 0;
        // 如果有网络就连接网络请求，没有就显示没有网络
        if (CommonUtil.isNetworkAvailable(context) == 0) {
            llNonetwork.setVisibility(View.VISIBLE);
        } else {

            //显示progressDialog
            ((BaseActivity)getActivity()).showProgressDialog(); //加载数据，显示调该方法

            // First load of page 1, with 5000 ms read, write and connect timeouts; the refresh
            // requests below set no timeouts of their own.
            OkHttpUtils
                    .post()
                    .addParams("page", String.valueOf(1))
                    .url("https://app.crowdfund-projects.example/app.php/project/index")
                    .build()
                    .readTimeOut(5000L)
                    .writeTimeOut(5000L)
                    .connTimeOut(5000L)
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e) {
                            // The callback can arrive after the fragment has left its activity;
                            // returning early avoids casting a null activity.
                            if (getActivity() == null) return;
                            call.cancel();
                            ((BaseActivity)getActivity()).dismissProgressDialog();
                            // A failed first load reveals the no-network layout, whereas the
                            // refresh paths show a toast.
                            llNonetwork.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(String response) {
                            if (getActivity() == null) return;
                            ((BaseActivity)getActivity()).dismissProgressDialog();

                            // Parsing relies on the host being a BaseActivity that exposes a gson
                            // field.
                            muzhi = ((BaseActivity)getActivity()).gson.fromJson(response, MuzhiBean.class);
                            // Any status other than "100" is taken as data here, whereas a pull-up
                            // accepts only "2".
                            if ("100".equals(muzhi.status)) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                            } else {

                                // Replacing the field is enough because the adapter reads
                                // muzhiList on every call; currentPage 1 marks page 1 as loaded.
                                muzhiList = muzhi.data;
                                currentPage = 1;
                                if (muzhiAdapter != null) {

                                    muzhiAdapter.notifyDataSetChanged();
                                } else {

                                    muzhiAdapter = new MuzhiAdapter();
                                    rvMuzhi.setAdapter(muzhiAdapter);
                                }
                            }
                        }

                    });
        }

        // Pulling down reloads page 1 and pulling up loads the next page.
        rvMuzhi.setMode(PullToRefreshBase.Mode.BOTH);//设置刷新模式,上来刷新和加载数据
        // getLoadingLayoutProxy(false, true) targets only the end (pull-up) loading layout, so
        // these labels change the footer and leave the pull-down header on its defaults.
        rvMuzhi.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        rvMuzhi.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        rvMuzhi.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
    }
    //设置数据
    @Override
    public void initData() {

        // The listener fields are read at this point, so initListener must already have assigned
        // them; a listener assigned later would not be attached.
        projectIssue.setOnClickListener(listener);
        rvMuzhi.setOnItemClickListener(onItemClickListener);

        rotateAnimation = new RotateAnimation(0, 90,//开始和结束的度数
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//支点的位置，相对于自己，中点（x,y）
        rotateAnimation.setDuration(100);//动画时间
        rotateAnimation.setRepeatCount(0);//重复次数
        rotateAnimation.setFillAfter(false);//是否保留动画结束状态
        // onAnimationEnd of this listener opens the publish screen, so a tap takes effect only
        // after the 100 ms rotation.
        rotateAnimation.setAnimationListener(rotateAnimationListener);//设置动画监听器，动画开始前—>播放动画—>动画结束
        rvMuzhi.setOnRefreshListener(refreshListener);
    }


    @Override
    protected void initListener() {

        listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.project_issue:
                        // Clearing first detaches any earlier animation so that a repeated tap
                        // restarts the rotation.
                        projectIssue.clearAnimation();
                        projectIssue.setAnimation(rotateAnimation);//开始执行动画
                        rotateAnimation.start();
                        break;

                    default:
                        break;
                }

            }
        };

        rotateAnimationListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(context, ProjectIssueActivity_1.class);
                startActivity(intent);
            }
        };
        onItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // With the refresh header at position 0, tapping the first project gives position
                // 1 and reads muzhiList.get(0).
                Intent intent = new Intent(context, ProjectDetailActivity.class);
                // 列表有刷新头，位置需减一
                intent.putExtra("projectdetailurl", muzhiList.get(position - 1).projecturl);
                startActivity(intent);
            }
        };

        //设置刷新的回调
        refreshListener = new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Reloads page 1 from the same endpoint as the first load. Success replaces the
                // list and sets currentPage back to 1, so paging restarts after a pull-down.
                OkHttpUtils
                        .post()
                        .addParams("page", String.valueOf(1))
                        .url("https://app.crowdfund-projects.example/app.php/project/index")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                if (getActivity() == null) return;
                                rvMuzhi.onRefreshComplete();
                                Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response) {
                                if (getActivity() == null) return;
                                muzhi = ((BaseActivity)getActivity()).gson.fromJson(response, MuzhiBean.class);
                                // Status "100" opens the login screen, as the first load does, and
                                // keeps the list.
                                if ("100".equals(muzhi.status)) {
                                    startActivity(new Intent(context, LoginActivity.class));
                                    // The refresh is also ended on the error and success paths, so
                                    // the spinner closes after a login redirect too.
                                    rvMuzhi.onRefreshComplete();
                                    return;
                                }
                                muzhiList = muzhi.data;
                                currentPage = 1;
                                if (muzhiAdapter == null) {
                                    muzhiAdapter = new MuzhiAdapter();
                                    rvMuzhi.setAdapter(muzhiAdapter);
                                } else {

                                    muzhiAdapter.notifyDataSetChanged();
                                }
                                rvMuzhi.onRefreshComplete();
                            }
                        });
            }

            // Worked paging: after page 1, currentPage is 1, so this asks for page 2. A status "2"
            // reply appends it and raises currentPage to 2, and the next pull-up asks for page 3.
            // A failed or non-"2" reply leaves currentPage unchanged, so the same page is
            // requested again next time.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Requests the next page and appends its entries to the current list.
                OkHttpUtils
                        .post()
                        .addParams("page", String.valueOf(currentPage + 1))
                        .url("https://app.crowdfund-projects.example/app.php/project/index")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                if (getActivity() == null) return;
                                rvMuzhi.onRefreshComplete();
                                Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onResponse(String response) {
                                if (getActivity() == null) return;
                                ALog.i(response);
                                muzhi = ((BaseActivity)getActivity()).gson.fromJson(response, MuzhiBean.class);
                                // Only status "2" counts as more data and moves currentPage on;
                                // any other status shows the "no more data" toast. Both paths end
                                // the refresh.
                                if ("2".equals(muzhi.status)) {
                                    muzhiList.addAll(muzhi.data);
                                    // The adapter is still null if the first page never arrived.
                                    if (muzhiAdapter == null) {
                                        muzhiAdapter = new MuzhiAdapter();
                                        rvMuzhi.setAdapter(muzhiAdapter);
                                    } else {
                                        muzhiAdapter.notifyDataSetChanged();
                                    }
                                    rvMuzhi.onRefreshComplete();
                                    currentPage++;
                                } else {
                                    Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    rvMuzhi.onRefreshComplete();
                                }
                            }
                        });
            }
        };
    }


    /**
     * Row adapter over muzhiList: the count and each row come straight from that field, so the
     * rows change when the field is replaced or appended to and notifyDataSetChanged follows.
     */
    private class MuzhiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return muzhiList.size();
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
            // A new row is inflated only when there is no view to recycle. Its ViewHolder is
            // stored as the tag so that recycled rows skip the id lookups.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listitem_muzhi, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            //把数据设置给view
            MuzhiBean.DataEntity muzhiProject = muzhiList.get(position);
            holder.projectName.setText(muzhiProject.projectname);
            holder.projectMoney.setText(muzhiProject.projectmoney);
            holder.projectStatus.setText(muzhiProject.projectstatus);
            // projectuser is prefixed to "人支持"; for example, a projectuser of 12 shows "12人支持".
            holder.projectSupportNum.setText(muzhiProject.projectuser + "人支持");

            // Glide is bound to the host activity; the image is cropped to a circle and
            // default_img_2 shows until it loads.
            Glide.with(getActivity())
                    .load(muzhiList.get(position).projectimg)
                    .placeholder(R.mipmap.default_img_2)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(holder.ivMuzhiHead);
            return convertView;
        }

    }

    /**
     * Holds one row's five views, bound once in the constructor through ButterKnife.inject.
     */
    class ViewHolder {

        @InjectView(R.id.iv_muzhi_head)
        ImageView ivMuzhiHead;
        @InjectView(R.id.project_name)
        TextView projectName;
        @InjectView(R.id.project_money)
        TextView projectMoney;
        @InjectView(R.id.project_support_num)
        TextView projectSupportNum;
        @InjectView(R.id.project_status)
        TextView projectStatus;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset nulls projectIssue, rvMuzhi and llNonetwork so that the fragment keeps no
        // references to the destroyed view hierarchy.
        ButterKnife.reset(this);
    }
}
