/*
 * Loads one project from the URL passed in the projectdetailurl extra and fills the detail screen
 * from the reply. The request starts in initView. When it succeeds, project is set and showProject
 * draws the text, images and collect state, then attaches the listener to the author row and the
 * collect and support buttons. Until then only back responds, so the handlers that read project
 * cannot run while it is null. Tapping collect posts the new state, and the label changes only
 * after the server confirms it.
 */
package com.peldevik.thumb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.ProjectDetailBean;
import com.peldevik.thumb.bean.Status;
import com.peldevik.thumb.utils.ALog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

//项目详情
public class ProjectDetailActivity extends BaseActivity {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.project_name)
    TextView projectName;
    @InjectView(R.id.ll_author)
    LinearLayout llAuthor;
    @InjectView(R.id.author_head)
    ImageView authorHead;
    @InjectView(R.id.author_nick)
    TextView authorNick;
    @InjectView(R.id.project_money)
    TextView projectMoney;
    @InjectView(R.id.project_support_num)
    TextView projectSupportNum;
    @InjectView(R.id.project_progress)
    ProgressBar projectProgress;
    @InjectView(R.id.tv_project_progress)
    TextView tvProjectProgress;
    @InjectView(R.id.project_endtime)
    TextView projectEndtime;
    @InjectView(R.id.project_article)
    TextView projectArticle;
    @InjectView(R.id.ll_projectimgs)
    LinearLayout llProjectimgs;
    @InjectView(R.id.tv_collect)
    TextView tvCollect;
    @InjectView(R.id.to_support)
    TextView toSupport;

    /**
     * Null until the detail reply arrives. It is then read by showProject and the click handlers.
     */
    private ProjectDetailBean.DataEntity project;
    //是否已收藏
    private boolean collected;
    private View.OnClickListener listener;

    @Override
    protected int initContentView() {
        return R.layout.activity_project_detail;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);

        showProgressDialog();
        // The extra holds a full URL, so the caller chooses the endpoint; it is posted with no
        // parameters.
        String projectdetailurl = getIntent().getStringExtra("projectdetailurl");
        OkHttpUtils.post().url(projectdetailurl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                dismissProgressDialog();
                Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                ALog.i(response);
                dismissProgressDialog();
                ProjectDetailBean detailBean = gson.fromJson(response, ProjectDetailBean.class);
                // Status 100 sends the user to log in. This screen stays behind with empty views
                // and only back active.
                if ("100".equals(detailBean.status)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                project = detailBean.data;
                showProject();
            }
        });
    }

    private void showProject() {
        projectName.setText(project.projectname);
        authorNick.setText(project.nickname);
        Glide.with(ProjectDetailActivity.this).load(project.userpic).placeholder(R.mipmap.headview)
                .bitmapTransform(new CropCircleTransformation(context)).into(authorHead);
        projectMoney.setText("目标金额：¥" + project.projectmoney);
        projectSupportNum.setText(project.projectuser + "人支持");
        // projectcompleteness must be integer text. For example, 45 fills the bar to 45 and shows
        // 已完成45%, while text such as 45.5 makes parseInt throw.
        projectProgress.setProgress(Integer.parseInt(project.projectcompleteness));
        tvProjectProgress.setText("已完成" + project.projectcompleteness + "%");
        projectEndtime.setText("截止时间：" + project.projectendtime);
        projectArticle.setText(project.projectarticle);

        //项目图片
        llProjectimgs.removeAllViews();
        // Converts dp to pixels. At density 3.0, 200 dp gives 600 px rows and 5 dp gives a 15 px
        // gap.
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        if (project.projectimgs != null) {
            for (String img : project.projectimgs) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                params.topMargin = margin;
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                llProjectimgs.addView(imageView);
                // Each view is added before its load starts. Glide fills it later and shows
                // default_img in the meantime.
                Glide.with(ProjectDetailActivity.this).load(img).placeholder(R.mipmap.default_img).into(imageView);
            }
        }

        // Only 1 counts as collected; any other value, or null, shows the plain label.
        collected = "1".equals(project.collect);
        tvCollect.setText(collected ? "已收藏" : "收藏");

        llAuthor.setOnClickListener(listener);
        tvCollect.setOnClickListener(listener);
        toSupport.setOnClickListener(listener);
    }

    @Override
    protected void initListener() {
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.back:
                        finish();
                        break;
                    case R.id.ll_author:
                        intent = new Intent(context, ShowYourselfActivity.class);
                        intent.putExtra("userurl", project.userurl);
                        startActivity(intent);
                        break;
                    case R.id.to_support:
                        intent = new Intent(context, ToSupportActivity_1.class);
                        intent.putExtra("projectid", project.projectid);
                        startActivity(intent);
                        break;
                    case R.id.tv_collect:
                        // 1 收藏  2 取消收藏
                        final String collect = collected ? "2" : "1";
                        OkHttpUtils
                                .post()
                                .addParams("projectid", project.projectid)
                                .addParams("collect", collect)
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
                                        if ("2".equals(status.status)) {
                                            // The new state comes from the value that was sent
                                            // rather than from flipping the flag. If two taps both
                                            // sent 1, both replies leave the project collected.
                                            collected = "1".equals(collect);
                                            tvCollect.setText(collected ? "已收藏" : "收藏");
                                        } else if ("100".equals(status.status)) {
                                            Intent intent = new Intent(context, LoginActivity.class);
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        break;
                }
            }
        };
    }

    @Override
    protected void initData() {
        // Back is attached at once, so the screen can be left while the detail is still loading.
        back.setOnClickListener(listener);
    }
}
