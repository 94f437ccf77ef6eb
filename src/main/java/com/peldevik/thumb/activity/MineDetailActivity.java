/*
 * Shows and edits a profile made up of a head picture, nickname, area and phone number. initView
 * fetches the profile, fills the labels and loads the picture, and initListener builds the click
 * handlers that initData attaches to the rows. Each row starts another activity with its own
 * request code, and onActivityResult routes every result by that code. Camera and gallery pictures
 * go through a system crop activity, whose bitmap is shown and uploaded. Nickname, location and
 * phone results update their labels directly.
 */
package com.peldevik.thumb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.peldevik.thumb.App;
import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.MineDetail;
import com.peldevik.thumb.bean.Status;
import com.peldevik.thumb.utils.ALog;
import com.peldevik.thumb.utils.CommonUtil;
import com.peldevik.thumb.utils.PicUtil;
import com.peldevik.thumb.utils.SDCardUtil;
import com.peldevik.thumb.view.SelectPicPopupWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

/**
 * 我的类--个人信息
 */
public class MineDetailActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.rl_head)
    RelativeLayout rlHead;
    @InjectView(R.id.rl_nick)
    RelativeLayout rlNick;
    @InjectView(R.id.rl_location)
    RelativeLayout rlLocation;
    @InjectView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @InjectView(R.id.mine_nick)
    TextView mineNick;
    @InjectView(R.id.tv_phone_approve)
    TextView tvPhoneApprove;
    @InjectView(R.id.tv_location)
    TextView tvLocation;

    /**
     * Created anew on every head-row tap. itemsOnClick dismisses it before doing anything else, so
     * it must be set whenever itemsOnClick can fire.
     */
    private SelectPicPopupWindow menuWindow;
    private View.OnClickListener itemsOnClick;
    private View.OnClickListener listener;
    @InjectView(R.id.back)
    LinearLayout back;
    @InjectView(R.id.common_back)
    LinearLayout commonBack;
    /**
     * Request codes for the child activities. They share onActivityResult with camera 1, gallery 2
     * and crop 3, so each must stay different from those three.
     */
    private final int PHONE=6;
    private final int LOCATION=5;
    private final int NICK=4;

    private static final String PHOTO_FILE_NAME = "head.jpg";

    /**
     * Set only in the camera branch of onActivityResult, where it points at the captured head.jpg.
     * It is deleted after the cropped image is handed to the upload.
     */
    private File tempFile;
    private Bitmap bitmap;
    /**
     * Looked up with findViewById in initView instead of being injected. Both the profile load and
     * the crop result draw into it.
     */
    private ImageView headImage;
    private MineDetail detail;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_detail;
    }
    @Override
    protected void onRestart() {
        super.onRestart();

        // Refreshes the area label whenever the activity comes back to the foreground, using
        // whatever SP returns for locationmsg, or the default text when the key is absent.
        tvLocation.setText(SP.getString("locationmsg", "未知"));
    }
    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        headImage=(ImageView) findViewById(R.id.headImage);

        // Both callbacks dismiss the dialog first, so it closes on a network error and also when
        // the response parses to nothing.
        showProgressDialog();
        OkHttpUtils//
                .post()//
                .url("https://api.example/app.php/user/index")//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissProgressDialog();
                        Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissProgressDialog();
                        detail = gson.fromJson(response, MineDetail.class);
                        // A null parse result or missing data leaves every label showing its
                        // layout text.
                        if (detail == null || detail.data == null) {
                            return;
                        }
                        tvLocation.setText(detail.data.area);
                        tvPhoneApprove.setText(detail.data.phone);
                        mineNick.setText(detail.data.nickname);
                        // The phone number is also saved through EDIT under phoneid and committed
                        // immediately.
                        EDIT.putString("phoneid", detail.data.phone).commit();
                        ALog.i(detail.data.userpic);
                        // Glide shows headview while loading and crops the loaded picture to a
                        // circle.
                        Glide.with(MineDetailActivity.this)
                                .load(detail.data.userpic)
                                .placeholder(R.mipmap.headview)
                                .bitmapTransform(new CropCircleTransformation(context))
                                .into(headImage);

                    }
                });



    }



    @Override
    protected void initListener() {
        itemsOnClick = new View.OnClickListener() {

            public void onClick(View v) {
                // The popup closes before either picture source starts. Any other button ID only
                // closes it.
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        // Camera capture uses request code 1 and the gallery uses 2. Both results
                        // end up in crop, which answers with request code 3.
                        PicUtil.camera(MineDetailActivity.this, "head.jpg", 1);
                        break;
                    case R.id.btn_pick_photo:
                        PicUtil.gallery(MineDetailActivity.this, 2);
                        break;
                    default:
                        break;
                }
            }
        };
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.back:
                        finish();
                        break;
                    case R.id.rl_head:
                        // The popup is anchored at the bottom centre of the common_back view, with
                        // no offset.
                        menuWindow = new SelectPicPopupWindow(MineDetailActivity.this, itemsOnClick);
                        menuWindow.showAtLocation(findViewById(R.id.common_back), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        break;
                    case R.id.rl_nick:
                        Intent i = new Intent(App.application, NickModifyActivity.class);
                        // The trimmed current nickname goes to NickModifyActivity as currentnick.
                        // The new nickname comes back under nick with request code NICK.
                        String currentnick = mineNick.getText().toString().trim();
                        i.putExtra("currentnick", currentnick);
                        startActivityForResult(i, NICK);
                        break;
                    case R.id.rl_location:
                        // LocationActivity1 is started with request code LOCATION. Its locationmsg
                        // extra is applied in onActivityResult, and onRestart later reads the
                        // stored value again.
                        Intent intent = new Intent(App.application, LocationActivity1.class);
                        startActivityForResult(intent, LOCATION);
                        break;
                    case R.id.rl_phone:
                        // PhoneChangeActivity returns a boolean phoneApprove, which decides
                        // between the approved and not-approved label texts.
                        Intent p = new Intent(App.application, PhoneChangeActivity.class);
                        startActivityForResult(p, PHONE);
                        break;
                }
            }
        };
    }

    @Override
    protected void initData() {
        // All five views share one listener, which switches on the clicked view's ID. listener
        // must already have been set by initListener.
        back.setOnClickListener(listener);
        rlHead.setOnClickListener(listener);
        rlNick.setOnClickListener(listener);
        rlLocation.setOnClickListener(listener);
        rlPhone.setOnClickListener(listener);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 有返回数据时（相机的结果可能带着 intent，一样按相机处理）
        if (data != null && requestCode != 1) {
            // Only reached when data is non-null and the code is not 1. For other codes a null
            // data skips all handling, so, for example, a gallery result without an intent never
            // reaches crop.
            switch (requestCode) {
                case 2:
                    Uri uri = data.getData();
                    // The picked image's URI goes to crop, and the cropped result returns with
                    // request code 3.
                    crop(uri);
                    break;
                case 3:
                    try {
                        // 拿到剪切数据
                        bitmap = data.getParcelableExtra("data");
                        // 显示图片
                        headImage.setImageBitmap(bitmap);
                        // The bitmap is written to App.filename, and that file is uploaded as
                        // multipart field img with file name headview.jpg. headImage already shows
                        // the new bitmap, whatever the upload's outcome.
                        File headFile = CommonUtil.savaBitmap(bitmap, App.filename);


                        OkHttpUtils//
                                .post()//
                                .addFile("img", "headview.jpg", headFile)
                                .url("https://api.example/app.php/user/upuserpic")//
                                .build()//
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        Toast.makeText(context, "修改失败，请检查网络，并重新设置", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        Status status = gson.fromJson(response, Status.class);
                                        // Status "1" is only logged. Only "2" stores
                                        // ischeckuserpic "2" and the uploaded file as userpic in prefs.
                                        if ("1".equals(status.status)) {
                                            ALog.i("头像上传失败，response：1");

                                        } else if("2".equals(status.status)) {
                                            ALog.i("头像上传成功，response：2");
                                            EDIT.putString("ischeckuserpic", "2").commit();
                                            EDIT.putString("userpic",headFile.getPath()).commit();
                                        }
                                    }
                                });

                        // Runs right after the upload is queued, not when it finishes. The upload
                        // reads headFile, not tempFile, and the delete result is only printed.
                        boolean deleted = tempFile.delete();
                        System.out.println("delete = " + deleted);
                    } catch (Exception e) {
                        // Any exception raised in this crop branch is printed, the branch ends
                        // there, and the steps after the throwing line do not run.
                        e.printStackTrace();
                    }
                    break;
                case NICK:
                    // The returned nick extra is set on the label as it is.
                    String nick = data.getStringExtra("nick");
                    mineNick.setText(nick);
                    break;
                case LOCATION:

                    String locationmsg = data.getStringExtra("locationmsg");
                    // Only a non-null, non-empty locationmsg replaces the label. Otherwise the
                    // previous area text stays.
                    if (!TextUtils.isEmpty(locationmsg)&&!"".equals(locationmsg)) {
                        tvLocation.setText(locationmsg);
                    }
                    break;
                case PHONE:
                    // A missing phoneApprove extra counts as false, so the not-approved text is
                    // shown.
                    boolean phoneApprove = data.getBooleanExtra("phoneApprove", false);
                    if (phoneApprove) {
                        tvPhoneApprove.setText("已认证");
                    } else {
                        tvPhoneApprove.setText("未认证");
                    }

                    break;
            }
        } else {
            // The camera result (1) is handled here, with or without data, when a picture was taken. It
            // reads head.jpg from the external storage root, the same name passed to PicUtil.camera.
            switch (requestCode) {
                case 1:
                    // Any result other than RESULT_OK ends here, so crop runs only after a
                    // successful capture.
                    if (resultCode != RESULT_OK) {
                        break;
                    }
                    // 判断SD卡是否准备好
                    if (SDCardUtil.hasSdcard()) {
                        // 通过 Environment 获取SD卡的根目录
                        tempFile = new File(Environment.getExternalStorageDirectory(),
                                PHOTO_FILE_NAME);
                        crop(Uri.fromFile(tempFile));
                    } else {
                        Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
                    }
                    break;
            }


        }

        // The superclass receives every result after the local handling, whatever the request
        // code.
        super.onActivityResult(requestCode, resultCode, data);
    }


    // 图片剪切
    private void crop(Uri uri) {
        // Asks for an app that handles com.android.camera.action.CROP and requests a square 1:1
        // crop scaled to 250 by 250 pixels, JPEG output and no face detection.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 获取uri裁剪图片
        intent.setDataAndType(uri, "image/*");


        intent.putExtra("crop", "true");
        // 设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 取消人脸识别
        intent.putExtra("noFaceDetection", true);
        // true:不返回uri，false：返回uri
        intent.putExtra("return-data", true);
        // Because return-data is true, the crop returns its bitmap in the data extra that the case
        // 3 branch reads.
        startActivityForResult(intent, 3);
    }

}
