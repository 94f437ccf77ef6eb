/*
 * Collects an amount, an end date and feedback items for a crowdfunding project on this screen,
 * and reads the title, detail and contact ways from earlier stored values. Clicks on the injected
 * rows go through one shared listener, either to other screens or to issue(). issue() validates
 * the input and fills a ProjectBean. shangchuan() then compresses the selected pictures into cache
 * files and posts them, together with the optional voice file and the bean as JSON. On a status of
 * "2" the cached files, stored drafts and feedback rows are deleted and the success screen opens.
 */
package com.peldevik.thumb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.peldevik.thumb.App;
import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.IssueBean;
import com.peldevik.thumb.bean.ProjectBean;
import com.peldevik.thumb.db.dao.BackforDao;
import com.peldevik.thumb.pic_helper.Bimp;
import com.peldevik.thumb.pic_helper.FileUtils;
import com.peldevik.thumb.utils.ALog;
import com.peldevik.thumb.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class ProjectIssueActivity_2 extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.back)
    LinearLayout back;
    @InjectView(R.id.iv_time_in)
    ImageView ivTimeIn;
    @InjectView(R.id.iv_feedback_in)
    ImageView ivFeedbackIn;
    @InjectView(R.id.tv_endtime)
    TextView tvEndtime;
    @InjectView(R.id.project_endtime)
    RelativeLayout projectEndtime;
    @InjectView(R.id.add_backfor)
    RelativeLayout addBackfor;
    @InjectView(R.id.makesure_issue)
    TextView makesureIssue;
    @InjectView(R.id.touch_way)
    RelativeLayout touchWay;
    @InjectView(R.id.project_money)
    EditText projectMoney;
    @InjectView(R.id.tv_backfor_num)
    TextView tvBackforNum;

    /**
     * Single click handler shared by all five clickable views. It is built in initListener and
     * attached in initData, so it must exist before initData runs or null is attached.
     */
    private View.OnClickListener listener;
    private ProjectBean projectBean;
    /**
     * Request code used both to start the end-time screen and to recognise its reply in
     * onActivityResult.
     */
    private final int ENDTIME = 1;
    private String projectMoneyText;
    private File voiceFile;
    /**
     * Feedback rows loaded from BackforDao on each onResume. issue() copies this list into the
     * bean, so it reflects the rows as of the last time the screen came to the front.
     */
    private List<ProjectBean.ReportEntity> report;
    //项目发布结束之日(0-n天)
    private int projectEndtimeDays = 3;

    @Override
    protected int initContentView() {
        return R.layout.activity_project_issue_2;
    }

    @Override
    protected void initView() {

        // After the status bar tint, the end-time label shows now plus 3 days, which is
        // 259,200,000 ms and still fits int arithmetic. This matches the default value of
        // projectEndtimeDays.
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        //默认3天后结束项目
        tvEndtime.setText(CommonUtil.getStringDate(System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000));

    }


    @Override
    protected void initListener() {
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on view id. The back row finishes, the end-time row waits for a
                // result under ENDTIME, the feedback and contact rows open their screens without
                // expecting a result, and the confirm text starts issue().
                switch (v.getId()) {
                    case R.id.back:
                        finish();
                        break;
                    case R.id.project_endtime:
                        Intent intent = new Intent(context, EndtimeSettingActivity.class);
                        startActivityForResult(intent, ENDTIME);
                        break;
                    case R.id.add_backfor:
                        Intent intent2 = new Intent(context, AddBackforActivity.class);
                        startActivity(intent2);
                        break;
                    case R.id.touch_way:
                        Intent intent3 = new Intent(context, AddTouchWayActivity.class);
                        startActivity(intent3);
                        break;
                    case R.id.makesure_issue:
                        issue();
                        break;
                }

            }
        };
    }

    @Override
    protected void onResume() {
        // Reloads the feedback rows every time the screen resumes, including on return from
        // AddBackforActivity. It shows a not-added label when there are none, or a count label
        // otherwise; for example, two rows give a label containing 2.
        super.onResume();
        BackforDao dao = new BackforDao(context);
        report = dao.findAll();
        if (report.size() == 0) {
            tvBackforNum.setText("未添加");
        } else {
            tvBackforNum.setText("已添加" + report.size() + "条");
        }
    }

    /**
     * 发布
     */
    private void issue() {

        // Stops with a toast when the trimmed amount is empty, for example when only spaces were
        // typed. The trimmed text is kept in projectMoneyText for the parse below.
        if (TextUtils.isEmpty(projectMoneyText = projectMoney.getText().toString().trim()) || "".equals(projectMoneyText)) {
            Toast.makeText(context, "还没有设置众筹金额哦", Toast.LENGTH_SHORT).show();
            return;
        }

        // Title, detail and the three contact ways are read with SP.getString and default to empty
        // strings. The check further down needs at least one of weixin, weibo or phone to be
        // non-empty.
        String projectTitilename = SP.getString("projecttitle", "");
        String projectDetail = SP.getString("projectdetail", "");
        String projectweixin = SP.getString("weixin", "");
        String projectweibo = SP.getString("weibo", "");
        String projectphone = SP.getString("phoneid", "");

        projectBean = new ProjectBean();
        projectBean.projectname = projectTitilename;
        projectBean.projectarticle = projectDetail;
        // parseInt throws NumberFormatException for text that is not an integer or is beyond int
        // range; that stops publishing with a toast.
        try {
            projectBean.projectmoney = Integer.parseInt(projectMoneyText);
        } catch (NumberFormatException e) {
            Toast.makeText(context, "众筹金额填写有误哦", Toast.LENGTH_SHORT).show();
            return;
        }
        // The day count comes from the end-time screen, or is 3 if none was picked.
        projectBean.projectendtime = projectEndtimeDays;
        projectBean.projectweixin = projectweixin;
        projectBean.projectweibo = projectweibo;
        projectBean.projectphone = projectphone;
        if (TextUtils.isEmpty(projectweixin) && TextUtils.isEmpty(projectweibo) && TextUtils.isEmpty(projectphone)) {
            Toast.makeText(context, "至少添加一种联系方式哦", Toast.LENGTH_SHORT).show();
            return;
        }
        projectBean.report = report;
        ALog.i("开始了" + new Gson().toJson(projectBean));
        shangchuan();
    }

    @Override
    protected void initData() {
        back.setOnClickListener(listener);
        projectEndtime.setOnClickListener(listener);
        addBackfor.setOnClickListener(listener);
        makesureIssue.setOnClickListener(listener);
        touchWay.setOnClickListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores results that carry no data. For ENDTIME the day count comes from the endtime
        // extra and defaults to 0, which makes the label show the current time.
        if (data != null) {
            switch (requestCode) {
                case ENDTIME:
                    projectEndtimeDays = data.getIntExtra("endtime", 0);
                    // The product is computed as a long at 86,400,000 ms per day. For example, 30
                    // days gives 2,592,000,000, which is larger than an int can hold.
                    tvEndtime.setText(CommonUtil.getStringDate(System.currentTimeMillis() + 1000L * 24 * 60 * 60 * projectEndtimeDays));
                    break;
            }
        }
    }

    //压缩&上传图片
    private void shangchuan() {
        // The progress dialog opened here is closed in both the error and the response callbacks.
        showProgressDialog();
        PostFormBuilder postBuilder = OkHttpUtils.post();
        File tempfile;
        // Each selected bitmap i is compressed, written to the cache dir as pic<i>.jpg and
        // attached under the form name msg<i>. For two pictures that gives pic0.jpg as msg0 and
        // pic1.jpg as msg1. onResponse rebuilds the same paths by index to delete them.
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            Bitmap bitmap = FileUtils.compressImage(Bimp.tempSelectBitmap.get(i).getBitmap());
            String path = getCacheDir().getAbsolutePath() + "/pic" + i + ".jpg";
            tempfile = CommonUtil.savaBitmap(bitmap, path);
            postBuilder.addFile("msg" + i, tempfile.getName(), tempfile);
        }

        // voiceFile is kept in a field so the response callback can delete the same file. It is
        // attached as file_v only if it exists.
        voiceFile = new File(App.fileYuyin);
        if (voiceFile.exists()) {
            postBuilder.addFile("file_v", voiceFile.getName(), voiceFile);
        }

        // Read and write both time out after 5 seconds. On error, the dialog closes with a toast.
        postBuilder.url("https://app.example/app.php/user/projectsave")
                .addParams("project", new Gson().toJson(projectBean))
                .build()
                .readTimeOut(5 * 1000).writeTimeOut(5 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ALog.e(e.toString());
                        dismissProgressDialog();
                        Toast.makeText(context, "上传失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        ALog.i(response);
                        // Parses the reply with the inherited gson instance. The status is read
                        // from the result, and on success data.projecturl is read as well.
                        IssueBean issueBean = gson.fromJson(response, IssueBean.class);
                        // Cleanup and navigation happen only when status is "2". Any other status
                        // leaves cached files and stored drafts in place and closes the dialog with a
                        // toast.
                        if ("2".equals(issueBean.status)) {
                            ALog.i("上传完成");
                            // Deletion relies on Bimp.tempSelectBitmap still having the size it
                            // had during the upload, because the paths are rebuilt from the index
                            // alone.
                            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                                String path = getCacheDir().getAbsolutePath() + "/pic" + i + ".jpg";
                                File tempfile = new File(path);
                                if (tempfile.exists())
                                    tempfile.delete();
                            }
                            if (voiceFile.exists())
                                voiceFile.delete();
                            //保存完毕，删除缓存
                            EDIT.putString("projecttitle", "").commit();
                            EDIT.putString("projectdetail", "").commit();
                            // Deletes the stored feedback rows, so a later onResume on this screen
                            // would show the not-added label again.
                            BackforDao dao = new BackforDao(context);
                            dao.delete();
                            dismissProgressDialog();
                            // SucceedActivity receives the source tag projectissue and the project
                            // url from the reply, and this screen then finishes.
                            Intent intent = new Intent(context, SucceedActivity.class);
                            intent.putExtra("succeedfrom", "projectissue");
                            intent.putExtra("projecturl", issueBean.data.projecturl);
                            startActivity(intent);
                            finish();
                        } else {
                            dismissProgressDialog();
                            Toast.makeText(context, "上传失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


}
