/*
 * Shows another user's profile: it loads the profile from a URL passed in the intent, fills the
 * header and lists that user's projects, each with up to three images. Setup is split across
 * initContentView, initView, initListener and initData; initListener builds the listeners that
 * initData attaches, so initListener has to run first. The network response sets yourselfBean and
 * hisProjects, which the list adapter, the item click handler and the friend request all read, and
 * the adapter is created only once that data exists.
 */
package com.peldevik.thumb.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.Status;
import com.peldevik.thumb.bean.YourselfBean;
import com.peldevik.thumb.utils.ALog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

public class ShowYourselfActivity extends BaseActivity {
    @InjectView(R.id.his_head_view)
    ImageView hisHeadView;
    @InjectView(R.id.his_project_num)
    TextView hisProjectNum;
    @InjectView(R.id.line)
    TextView line;
    @InjectView(R.id.his_project)
    ListView hisProject;
    @InjectView(R.id.his_nick)
    TextView hisNick;
    @InjectView(R.id.his_location)
    TextView hisLocation;
    @InjectView(R.id.his_support_num)
    TextView hisSupportNum;
    @InjectView(R.id.his_bac)
    LinearLayout hisBac;
    @InjectView(R.id.make_friend)
    TextView makeFriend;
    @InjectView(R.id.back)
    ImageView back;

    /**
     * Null until the first successful profile response; the friend-request click checks it before
     * reading friend_name.
     */
    private YourselfBean yourselfBean;
    /**
     * The same list object as yourselfBean.data.project, so the adapter's row positions and the
     * item click positions index the same entries.
     */
    private List<YourselfBean.DataEntity.ProjectEntity> hisProjects;
    /**
     * Created on the first response; any later response only refreshes it.
     */
    private ShowYourselfAdapter adapter;
    private View.OnClickListener listener;
    private AdapterView.OnItemClickListener itemClickListener;

    @Override
    protected int initContentView() {
        return R.layout.activity_show_yourself;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(false);

        // The dialog stays up until one of the two callbacks below dismisses it.
        showProgressDialog();
        Intent intent = getIntent();
        // The whole profile address comes from the caller's "userurl" extra; only page 1 is
        // requested, so only that page of projects is listed.
        String userurl = intent.getStringExtra("userurl");
        OkHttpUtils.post().addParams("page", String.valueOf(1)).url(userurl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                dismissProgressDialog();
                Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                ALog.i(response);

                dismissProgressDialog();
                yourselfBean = gson.fromJson(response, YourselfBean.class);

                // Both counts get a fixed label in front; for example projectusernum 5 shows the
                // label followed by 5.
                hisProjectNum.setText("发起项目：" + yourselfBean.data.projectusernum);
                hisNick.setText(yourselfBean.data.nickname);
                hisLocation.setText(yourselfBean.data.area);
                hisSupportNum.setText("支持项目：" + yourselfBean.data.sustainusernum);

                hisProjects = yourselfBean.data.project;


                // userpic is loaded only when pic equals "2"; otherwise the header gets a solid
                // redDark background and the head view keeps what the layout gives it.
                if ("2".equals(yourselfBean.data.pic)) {
                    // blurred picture as header background, round picture as head view
                    DrawableTypeRequest<String> loadimg = Glide.with(ShowYourselfActivity.this).load(yourselfBean.data.userpic);
                    // The same request is used twice: once blurred with radius 30 into a
                    // SimpleTarget, because the header is a LinearLayout background and not an
                    // ImageView, and once cropped to a circle into the head view.
                    loadimg.bitmapTransform(new BlurTransformation(context, 30)).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // setBackground(Drawable) exists only from API 16; on older devices
                            // the blurred image is dropped and the header keeps its layout
                            // background.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                hisBac.setBackground(resource);
                            }
                        }
                    });
                    loadimg.placeholder(R.mipmap.headview).bitmapTransform(new CropCircleTransformation(context)).into(hisHeadView);
                } else {
                    hisBac.setBackgroundResource(R.color.redDark);
                }

                // Refreshing is enough for an existing adapter because it reads hisProjects and
                // yourselfBean on every call, and both fields were just replaced above.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new ShowYourselfAdapter();
                    hisProject.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both the back arrow and the friend button, told apart by
                // view id.
                switch (v.getId()) {
                    case R.id.back:
                        finish();
                        break;
                    case R.id.make_friend:
                        // No profile yet (still loading or it failed): there is no one to ask.
                        if (yourselfBean == null) {
                            Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        showProgressDialog();
                        // Sends the profile's friend_name with status "1"; the status code in the
                        // reply picks the outcome below.
                        OkHttpUtils.post().url("https://app.crowdfund.example/app.php/message/request_save").addParams("friend_name", yourselfBean.data.friend_name).addParams("status", "1").build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                dismissProgressDialog();
                                Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response) {
                                dismissProgressDialog();
                                Status status = gson.fromJson(response, Status.class);
                                // Only "2" counts as accepted: the button text changes and the
                                // button is disabled so the request cannot be sent twice. Codes 7,
                                // 6 and 8 report adding oneself, an existing friendship and a
                                // repeat request, 100 reports not being logged in, and any other
                                // code shows nothing.
                                if ("2".equals(status.status)) {
                                    makeFriend.setText("申请成功");
                                    makeFriend.setClickable(false);
                                    makeFriend.setEnabled(false);
                                } else if ("7".equals(status.status)) {
                                    Toast.makeText(context, "不能加自己为好友", Toast.LENGTH_SHORT).show();
                                } else if ("6".equals(status.status)) {
                                    Toast.makeText(context, "你们已经是好友了哦", Toast.LENGTH_SHORT).show();
                                } else if ("8".equals(status.status)) {
                                    Toast.makeText(context, "已经添加过了哦", Toast.LENGTH_SHORT).show();
                                } else if ("100".equals(status.status)) {
                                    Toast.makeText(context, "还没有登录哦", Toast.LENGTH_SHORT).show();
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
                // The position maps straight into hisProjects; rows exist only after the adapter
                // was set in the response, so the list is filled by then.
                Intent intent = new Intent(context, ProjectDetailActivity.class);
                intent.putExtra("projectdetailurl", hisProjects.get(position).projecturl);
                startActivity(intent);
            }
        };
    }

    @Override
    protected void initData() {
        makeFriend.setOnClickListener(listener);
        back.setOnClickListener(listener);
        hisProject.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lists the viewed user's projects; every row shows the profile owner's nickname and picture
     * rather than anything from the project entry.
     */
    private class ShowYourselfAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the field on each call, so a list replaced by a later response is picked up
            // through notifyDataSetChanged.
            return hisProjects.size();
        }

        @Override
        public Object getItem(int i) {
            // No item objects or ids are exposed; clicks are resolved by position in
            // itemClickListener instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A row is inflated and its holder stored in the tag only when no old row is passed
            // in; a recycled row brings its holder back from the tag.
            if (view == null) {
                view = View.inflate(context, R.layout.list_show_yourself_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Reads yourselfBean.data.project, the same list hisProjects points to, so index i
            // matches getCount.
            final YourselfBean.DataEntity.ProjectEntity entity = yourselfBean.data.project.get(i);
            holder.projectNick.setText(yourselfBean.data.nickname);
            holder.projectIssueTime.setText(entity.projectaddtime);
            holder.projectName.setText(entity.projectname);
            holder.tvSupportNum.setText("已有" + entity.projectuser + "人支持");
            holder.favoriteNum.setText(entity.projectmoney);
            // A new listener is set on every bind, so a recycled row always opens support for the
            // project it now shows, not the one it was first built for.
            holder.toSupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ToSupportActivity_1.class);
                    intent.putExtra("projectid", entity.projectid);
                    startActivity(intent);
                }
            });

            Glide.with(ShowYourselfActivity.this).load(yourselfBean.data.userpic).placeholder(R.mipmap.headview).bitmapTransform(new CropCircleTransformation(context)).into(holder.projectHeadView);
            // A fresh image adapter per bind ties the grid to this row's own project images.
            holder.gvProjectimgs.setAdapter(new ProjectImgsAdapter(entity.projectimgs));
            return view;
        }
    }

    private class ProjectImgsAdapter extends BaseAdapter {
        private List<String> projectImgs;

        public ProjectImgsAdapter(List<String> projectImgs) {
            this.projectImgs = projectImgs;

        }

        @Override
        public int getCount() {
            // Caps the grid at three images: 5 URLs give 3 and 2 URLs give 2, so getView never
            // receives an index past 2.
            return projectImgs.size() > 3 ? 3 : projectImgs.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new square on each call; the view passed in for reuse is ignored.
            View img_view = View.inflate(context, R.layout.project_img_square, null);
            ImageView img = (ImageView) img_view.findViewById(R.id.project_img);
            Glide.with(ShowYourselfActivity.this).load(projectImgs.get(i)).placeholder(R.mipmap.default_img).into(img);
            return img_view;
        }
    }

    /**
     * Static, so it holds no reference to the activity; the constructor fills its fields from the
     * row view through ButterKnife.
     */
    static class ViewHolder {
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
        @InjectView(R.id.tv_support_num)
        TextView tvSupportNum;
        @InjectView(R.id.favorite_num)
        TextView favoriteNum;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
