/*
 * Collects a front and a back picture, each taken with the camera or picked from the gallery,
 * crops them, uploads both in one multipart request and then moves on to ApproveThirdFragment. A
 * click on a picture area opens a SelectPicPopupWindow whose handler starts the camera or the
 * gallery with a request code for that side. onActivityResult turns that answer into a crop
 * request with the side's cut code, and the crop's answer fills fFront or fBack and the preview.
 * The tv_next handler uploads only when both fields are set and both files exist.
 */
package com.peldevik.thumb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.base.BaseFragment;
import com.peldevik.thumb.bean.Status;
import com.peldevik.thumb.pic_helper.FileUtils;
import com.peldevik.thumb.utils.ALog;
import com.peldevik.thumb.utils.CommonUtil;
import com.peldevik.thumb.utils.SDCardUtil;
import com.peldevik.thumb.view.SelectPicPopupWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

public class ApproveSecondFragment extends BaseFragment {
    // 身份证正面
    public static final int PHOTO_REQUEST_CAMERA_FRONT = 7;// 从相机获取
    public static final int PHOTO_REQUEST_GALLERY_FRONT = 8;// 从相册中选择
    // 身份证反面
    public static final int PHOTO_REQUEST_CAMERA_BACK = 9;// 从相机获取
    public static final int PHOTO_REQUEST_GALLERY_BACK = 10;// 从相册中选择
    // 身份证信息裁剪结果
    public static final int PHOTO_REQUEST_CUT_FRONT = 11;// 正面结果
    public static final int PHOTO_REQUEST_CUT_BACK = 12;// 反面结果
    @InjectView(R.id.ll_front)
    LinearLayout llFront;
    @InjectView(R.id.iv_front)
    ImageView ivFront;
    @InjectView(R.id.ll_backside)
    LinearLayout llBackside;
    @InjectView(R.id.iv_backside)
    ImageView ivBackside;
    @InjectView(R.id.fragment_aprove2)
    LinearLayout fragmentAprove2;
    private SelectPicPopupWindow menuWindow1; // 自定义的图片选择弹出框
    private SelectPicPopupWindow menuWindow2; // 自定义的图片选择弹出框
    /**
     * Camera captures for both sides write to this one name, and onActivityResult rebuilds the
     * same path from it, so a second capture replaces the file of the first.
     */
    private static final String PHOTO_FILE_NAME = "temp_photo_idcard.jpg";
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.back)
    LinearLayout back;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_next)
    TextView tvNext;
    /**
     * Assigned only when a camera capture comes back OK; the cut branches delete it after storing
     * the cropped picture.
     */
    private File tempFile;
    /**
     * Fixed destination paths handed to savaBitmap for each side, computed once when the fragment
     * object is constructed.
     */
    private final String frontside = Environment
            .getExternalStorageDirectory()
            .getPath() + "/front.jpg";
    private final String backside = Environment
            .getExternalStorageDirectory()
            .getPath() + "/back.jpg";
    /**
     * Null until that side's crop result has been handled; the tv_next handler sends the request
     * only when both are non-null.
     */
    private File fFront;
    private File fBack;
    /**
     * Holds the most recent cropped bitmap of either side, which is the uncompressed one shown in
     * the preview.
     */
    private Bitmap bitmap;

    private View.OnClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife.inject then fills every @InjectView field through
        // ApproveSecondFragment$$ViewInjector, so those fields can be used only after this call.
        view = inflater.inflate(R.layout.fragment_approve_2, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // These four calls attach the listener that initListener builds, so initListener has to
        // run first; otherwise null is attached and the clicks do nothing.
        llFront.setOnClickListener(listener);
        llBackside.setOnClickListener(listener);
        tvNext.setOnClickListener(listener);
        back.setOnClickListener(listener);
    }

    @Override
    public void initListener() {
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.back:
                        getActivity().finish();
                        break;
                    case R.id.tv_next:
                        // Example: if the front has been cropped but no back has been chosen,
                        // fBack is still null, so this test fails and the user gets the no-picture
                        // toast without any request being sent.
                        if (fFront != null && fBack != null) {
                            ((BaseActivity) getActivity()).showProgressDialog();
                            // The fields can be set while the files they point to are gone, so
                            // existence is checked after the progress dialog appears, and the
                            // dialog is dismissed again on this path.
                            if (!fFront.exists() || !fBack.exists()) {
                                ((BaseActivity) getActivity()).dismissProgressDialog();
                                Toast.makeText(getActivity(), "正反面都要上传哦", Toast.LENGTH_SHORT)
                                     .show();
                            } else {
                                // Sends both files as the multipart parts img1 and img2 with fixed
                                // file names. The callback runs later, when the fragment may
                                // already be detached.
                                OkHttpUtils.post()
                                           .addFile("img1", "front.jpg", fFront)
                                           .addFile("img2", "back.jpg", fBack)
                                           .url("https://app.backend.example/app.php/user/upload_card")
                                           .build()
                                           .execute(new StringCallback() {
                                               @Override
                                               public void onError(Call call, Exception e) {
                                                   // A detached fragment has no activity, so both
                                                   // callbacks stop here instead of touching the
                                                   // dialog.
                                                   if (getActivity() == null) return;
                                                   ((BaseActivity) getActivity()).dismissProgressDialog();
                                                   Toast.makeText(context, "修改失败，请检查网络，并重新设置", Toast.LENGTH_SHORT)
                                                        .show();
                                               }

                                               @Override
                                               public void onResponse(String response) {
                                                   if (getActivity() == null) return;
                                                   ((BaseActivity) getActivity()).dismissProgressDialog();

                                                   // Parsed into Status with the activity's Gson.
                                                   // Status "1" only logs, "2" moves on to the next
                                                   // step, and any other value leaves nothing done
                                                   // beyond dismissing the dialog.
                                                   Status status = ((BaseActivity) getActivity()).gson.fromJson(response, Status.class);
                                                   if ("1".equals(status.status)) {
                                                       ALog.i("身份上传失败，response：1");
                                                   } else if ("2".equals(status.status)) {
                                                       ALog.i("身份上传成功，response：2");

                                                       ApproveThirdFragment approveThird = new ApproveThirdFragment();
                                                       // Removes this fragment and puts
                                                       // ApproveThirdFragment into the activity_approve
                                                       // container under the tag MUZHI, all in a single
                                                       // commit.
                                                       getActivity().getSupportFragmentManager()
                                                                    .beginTransaction()
                                                                    .remove(ApproveSecondFragment.this) // 移除第二个页面
                                                                    .replace(R.id.activity_approve,
                                                                             approveThird,
                                                                             "MUZHI")
                                                                    .commit();
                                                   }
                                               }
                                           });
                            }
                        } else {
                            Toast.makeText(context, "还没有选取图片哦", Toast.LENGTH_SHORT)
                                 .show();
                        }
                        break;
                    // Each picture area opens a new popup anchored at the bottom centre of
                    // fragment_aprove2. The front and back popups differ in the field that holds
                    // them and in the item handler they receive.
                    case R.id.ll_front:
                        // 实例化SelectPicPopupWindow
                        menuWindow1 = new SelectPicPopupWindow(getActivity(),
                                                               itemsOnClick1);
                        // 显示窗口
                        menuWindow1.showAtLocation(getActivity().findViewById(R.id.fragment_aprove2),
                                                   Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                                                   0,
                                                   0); // 设置layout在PopupWindow中显示的位置
                        break;
                    case R.id.ll_backside:
                        // 实例化SelectPicPopupWindow
                        menuWindow2 = new SelectPicPopupWindow(getActivity(),
                                                               itemsOnClick2);
                        // 显示窗口
                        menuWindow2.showAtLocation(getActivity().findViewById(R.id.fragment_aprove2),
                                                   Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                                                   0,
                                                   0); // 设置layout在PopupWindow中显示的位置
                        break;
                    default:
                        break;
                }
            }
        };

        // 为弹出窗口实现监听类
        itemsOnClick1 = new View.OnClickListener() {

            // Dismisses the front popup first, then starts either the camera with the shared temp
            // file name or the gallery, using the front request codes 7 and 8; any other item id
            // only closes the popup.
            public void onClick(View v) {
                menuWindow1.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo:// 相机
                        camera(PHOTO_FILE_NAME, PHOTO_REQUEST_CAMERA_FRONT);
                        break;
                    case R.id.btn_pick_photo:// 相册
                        gallery(PHOTO_REQUEST_GALLERY_FRONT);
                        break;
                    default:
                        break;
                }
            }

        };
        // 为弹出窗口实现监听类
        itemsOnClick2 = new View.OnClickListener() {

            // Works like the front handler, but uses menuWindow2 and the back request codes 9 and
            // 10.
            public void onClick(View v) {
                menuWindow2.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo:// 相机
                        camera(PHOTO_FILE_NAME, PHOTO_REQUEST_CAMERA_BACK);
                        break;
                    case R.id.btn_pick_photo:// 相册
                        gallery(PHOTO_REQUEST_GALLERY_BACK);
                        break;
                    default:
                        break;
                }
            }

        };
    }

    /**
     * Assigned in initListener after listener. This works because listener reads them only when a
     * picture area is clicked, and by then both have been assigned.
     */
    private View.OnClickListener itemsOnClick1;
    private View.OnClickListener itemsOnClick2;

    /**
     * 截图
     */
    private void crop(Uri uri, int requestCode) {
        // 裁剪图片意图
        Intent intentCrop = new Intent("com.android.camera.action.CROP");
        // Starts the crop activity for the given picture, using a result code that identifies the
        // side. The extras ask for aspect 1 by 1.83, a 255 by 140 JPEG output, no face detection,
        // and the bitmap returned in the result intent, which the cut branches read back as the
        // data extra.
        intentCrop.setDataAndType(uri, "image/*");
        // 裁剪框的比例
        intentCrop.putExtra("crop", "true");
        intentCrop.putExtra("aspectX", 1);
        intentCrop.putExtra("aspectY", 1.83);
        // 裁剪后输出图片的尺寸大小
        intentCrop.putExtra("outputX", 255);
        intentCrop.putExtra("outputY", 140);
        intentCrop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.name());// 图片格式
        intentCrop.putExtra("noFaceDetection", true);
        // 图片输出形式
        intentCrop.putExtra("return-data", true);
        startActivityForResult(intentCrop, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera writes to the temp file and may answer with or without an intent.
        if (data != null && requestCode != PHOTO_REQUEST_CAMERA_FRONT
                && requestCode != PHOTO_REQUEST_CAMERA_BACK) {
            // Reached when an intent came back for a gallery or cut code; resultCode is not
            // checked on this path. Example: a gallery front pick (8) passes its uri to crop with
            // code 11, and the crop's answer under 11 then lands in the front cut case.
            switch (requestCode) {
                // 从相册中拿图片
                case PHOTO_REQUEST_GALLERY_FRONT:// 正面的图
                    // 通过data获取到uri
                    Uri uri = data.getData();
                    crop(uri, PHOTO_REQUEST_CUT_FRONT);
                    break;
                case PHOTO_REQUEST_GALLERY_BACK:// 背面的图
                    Uri uri2 = data.getData();
                    crop(uri2, PHOTO_REQUEST_CUT_BACK);
                    break;
                // 裁剪结果
                case PHOTO_REQUEST_CUT_FRONT:// 正面的图
                    // 从返回的data里，拿图
                    try {
                        // Reads the bitmap the crop returned, passes a compressed copy with
                        // frontside to savaBitmap, keeps the returned File as fFront and previews
                        // the uncompressed bitmap. Any exception is printed, and the steps before
                        // it stay in effect.
                        bitmap = data.getParcelableExtra("data");
                        Bitmap bitmap1 = FileUtils.compressImage(bitmap);// 压缩一下
                        fFront = CommonUtil.savaBitmap(bitmap1, frontside);
                        ivFront.setImageBitmap(bitmap);
                        // 删除 从相机中选择时生成的临时文件
                        boolean delete = tempFile.delete();
                        System.out.println("delete = " + delete);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case PHOTO_REQUEST_CUT_BACK:// 背面的图
                    // 从返回的data里，拿图
                    try {
                        // Same steps as the front case, but writing to backside and fBack and
                        // previewing in ivBackside.
                        bitmap = data.getParcelableExtra("data");
                        Bitmap bitmap1 = FileUtils.compressImage(bitmap);// 压缩一下
                        fBack = CommonUtil.savaBitmap(bitmap1, backside);
                        ivBackside.setImageBitmap(bitmap);
                        // 删除 从相机中选择时生成的临时文件
                        boolean delete = tempFile.delete();
                        System.out.println("delete = " + delete);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Reached for camera codes whether or not an intent came back, and for other codes
            // only when no intent came back and the result is OK, in which case no case below
            // matches. Example: a front capture (7) with RESULT_OK rebuilds the temp path from
            // PHOTO_FILE_NAME and crops it under code 11.
            switch (requestCode) {
                // 如果是直接从相机获取
                case PHOTO_REQUEST_CAMERA_FRONT:
                    // Mirrors camera(), which sets the output file only when
                    // SDCardUtil.hasSdcard() is true; otherwise a toast is shown and no crop
                    // starts.
                    if (SDCardUtil.hasSdcard()) {
                        // 清晰的原图
                        tempFile = new File(Environment.getExternalStorageDirectory(),
                                            PHOTO_FILE_NAME);
                        crop(Uri.fromFile(tempFile), PHOTO_REQUEST_CUT_FRONT);
                    } else {
                        Toast.makeText(getActivity(), "没有SDCard!", Toast.LENGTH_LONG)
                             .show();
                    }
                    break;
                case PHOTO_REQUEST_CAMERA_BACK: // 如果是直接从相机获取
                    if (SDCardUtil.hasSdcard()) {
                        // 清晰的原图
                        tempFile = new File(Environment.getExternalStorageDirectory(),
                                            PHOTO_FILE_NAME);
                        crop(Uri.fromFile(tempFile), PHOTO_REQUEST_CUT_BACK);
                    } else {
                        Toast.makeText(getActivity(), "没有SDCard!", Toast.LENGTH_LONG)
                             .show();
                    }
                    break;
            }
        }
        // The superclass receives every result after this fragment has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 从相册获取
     */
    public void gallery(int requestCode) {
        // Picks any image; the uri of the chosen picture comes back through data.getData() in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    /**
     * 从相机获取
     */
    public void camera(String fileName, int requestCode) {
        // With an SD card, the capture is written to fileName at the external storage root, where
        // onActivityResult reads it back. Without one, no output is set, and the later camera
        // branch shows a toast instead of cropping.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有SDCard
        if (SDCardUtil.hasSdcard()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                                  fileName)));
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the nine injected fields once the view is gone, so they stay null until the next
        // onCreateView.
        ButterKnife.reset(this);
    }
}
