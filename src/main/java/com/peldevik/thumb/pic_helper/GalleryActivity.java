/*
 * Shows one picture from Bimp.tempSelectBitmap, picked by index, with back and delete controls.
 * initView reads the index and finishes at once if it is out of range. initListener builds one
 * click listener, and initData attaches it to both controls. Delete removes that entry from the
 * shared list and closes the screen.
 */
package com.peldevik.thumb.pic_helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;

/**
 * 查看已选的一张图片（int extra "ID" 是它在 Bimp.tempSelectBitmap 中的位置），可删除
 */
public class GalleryActivity extends BaseActivity {

    @InjectView(R.id.gallery_back)
    ImageView galleryBack;
    @InjectView(R.id.gallery_delete)
    TextView galleryDelete;
    @InjectView(R.id.gallery_image)
    ImageView galleryImage;

    /**
     * Index into Bimp.tempSelectBitmap; it defaults to 0 when the extra is missing.
     */
    private int position;
    private View.OnClickListener listener;

    @Override
    protected int initContentView() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        position = getIntent().getIntExtra("ID", 0);
        // An out-of-range index, such as 0 on an empty list, finishes the screen, and the return
        // skips setting the image.
        if (position < 0 || position >= Bimp.tempSelectBitmap.size()) {
            finish();
            return;
        }
        galleryImage.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
    }

    @Override
    protected void initListener() {
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.gallery_back:
                        finish();
                        break;
                    case R.id.gallery_delete:
                        // The bound is checked again because the shared list can shrink while this
                        // screen is open. Removing by int index shifts later items down by one.
                        if (position < Bimp.tempSelectBitmap.size()) {
                            Bimp.tempSelectBitmap.remove(position);
                        }
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void initData() {
        galleryBack.setOnClickListener(listener);
        galleryDelete.setOnClickListener(listener);
    }
}
