/*
 * Lets the user pick pictures from the device's Pictures and DCIM folders and, on finish, decodes
 * them into the shared Bimp.tempSelectBitmap list. initView scans both folders recursively for
 * jpg, jpeg and png files, sorts them newest first and shows them in a grid. Tapping a cell
 * toggles its File in selected, capped by the room left in the shared list. The adapter decodes
 * thumbnails on demand and keeps them in an LRU cache keyed by path. Nothing reaches the shared
 * list until the finish button is pressed; back discards the selection.
 */
package com.peldevik.thumb.pic_helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 相册：列出手机图片文件夹里的图片，选好后加入 Bimp.tempSelectBitmap（最多 4 张）
 */
public class AlbumActivity extends BaseActivity {
    /**
     * 已选图片最多 4 张
     */
    private static final int MAX_PICTURES = 4;
    /**
     * Target sizes passed to decode, one for grid cells and one for the pictures handed to the
     * shared list.
     */
    private static final int THUMB_SIZE = 200;
    private static final int PICTURE_SIZE = 800;

    @InjectView(R.id.album_back)
    ImageView albumBack;
    @InjectView(R.id.album_finish)
    TextView albumFinish;
    @InjectView(R.id.album_grid)
    GridView albumGrid;
    @InjectView(R.id.album_empty)
    TextView albumEmpty;

    /**
     * Every image file found by the scan, in display order; grid positions index straight into
     * this list.
     */
    private List<File> pictures = new ArrayList<File>();
    /**
     * Files picked in this session, never more than room() of them.
     */
    private List<File> selected = new ArrayList<File>();
    /**
     * Created with maxSize 60 and the default per-entry size of 1, so it holds at most 60
     * thumbnails whatever their byte size.
     */
    private LruCache<String, Bitmap> thumbnails = new LruCache<String, Bitmap>(60);
    private AlbumAdapter adapter;
    private View.OnClickListener listener;
    private AdapterView.OnItemClickListener itemClickListener;

    @Override
    protected int initContentView() {
        return R.layout.activity_album;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        // Both scans append to pictures before the adapter is created; a missing folder adds
        // nothing.
        findPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        findPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        //新的在前
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                long l = lhs.lastModified();
                long r = rhs.lastModified();
                // Compares explicitly rather than subtracting, since the difference of two long
                // times cast to int could overflow.
                return l < r ? 1 : (l == r ? 0 : -1);
            }
        });
        adapter = new AlbumAdapter();
        albumGrid.setAdapter(adapter);
        // The empty label is shown in place of the grid when no pictures were found.
        albumGrid.setEmptyView(albumEmpty);
        // Sets the initial label, e.g. 0/4 when the shared list is empty.
        showCount();
    }

    @Override
    protected void initListener() {
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.album_back:
                        finish();
                        break;
                    case R.id.album_finish:
                        // Each selected file is decoded inside this click handler. A file that
                        // fails to decode gives null and is skipped, so fewer items than were
                        // selected may be added.
                        for (File file : selected) {
                            Bitmap bitmap = decode(file, PICTURE_SIZE);
                            if (bitmap != null) {
                                ImageItem item = new ImageItem();
                                item.setBitmap(bitmap);
                                // Appends after any pictures already present; room() kept the
                                // total within MAX_PICTURES when the files were picked.
                                Bimp.tempSelectBitmap.add(item);
                            }
                        }
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into pictures because getCount and getItem use the
                // same list.
                File file = pictures.get(position);
                // Tapping a selected file always deselects it, even when the limit has been
                // reached.
                if (selected.contains(file)) {
                    selected.remove(file);
                } else if (selected.size() < room()) {
                    selected.add(file);
                } else {
                    Toast.makeText(context, "最多只能选择" + MAX_PICTURES + "张图片", Toast.LENGTH_SHORT).show();
                }
                // Rebinds the visible cells so the check marks follow selected.
                adapter.notifyDataSetChanged();
                showCount();
            }
        };
    }

    @Override
    protected void initData() {
        albumBack.setOnClickListener(listener);
        albumFinish.setOnClickListener(listener);
        albumGrid.setOnItemClickListener(itemClickListener);
    }

    /**
     * 还能选几张
     */
    private int room() {
        // Clamped at 0, so a shared list already over the limit never yields a negative room.
        return Math.max(0, MAX_PICTURES - Bimp.tempSelectBitmap.size());
    }

    private void showCount() {
        // Shows the picked count over the remaining room, e.g. 1/3 when one picture was already
        // shared and one is picked now.
        albumFinish.setText("完成(" + selected.size() + "/" + room() + ")");
    }

    private void findPictures(File dir) {
        // listFiles returns null for a non-directory or an unreadable folder, which quietly ends
        // this branch.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Descends into every subfolder, so a deep tree lengthens the scan that runs
                // before the grid appears.
                findPictures(file);
            } else {
                // Lower-casing with Locale.US makes the test match .JPG or .PNG too and stay
                // stable under locales with special case rules.
                String name = file.getName().toLowerCase(Locale.US);
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    pictures.add(file);
                }
            }
        }
    }

    /**
     * 按 inSampleSize 缩小解码，长边不小于 size 的一半
     */
    private static Bitmap decode(File file, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // Doubles the sample while one more halving would still leave either side at or above
        // size, so inSampleSize stays a power of two. For example, a 3000x2000 file with size 800
        // stops at 2 and decodes to 1500x1000; with size 200 it stops at 8 and gives 375x250. An
        // unreadable file leaves outWidth at -1, so the loop never runs and the second decode
        // returns null.
        while (options.outWidth / (sample * 2) >= size || options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        // A fresh Options object drops inJustDecodeBounds, so the second pass decodes real pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_album_grid, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            File file = pictures.get(position);
            // The path is the cache key, so scrolling back to a file reuses its thumbnail until it
            // is evicted.
            Bitmap thumbnail = thumbnails.get(file.getPath());
            if (thumbnail == null) {
                // Decoding runs inside getView. A failed decode is not cached and is retried the
                // next time the cell is shown.
                thumbnail = decode(file, THUMB_SIZE);
                if (thumbnail != null) {
                    thumbnails.put(file.getPath(), thumbnail);
                }
            }
            // A null thumbnail clears the image, so a recycled cell never keeps an old picture.
            holder.albumImage.setImageBitmap(thumbnail);
            // Set on every bind because convertView may come from a cell that was checked.
            holder.albumChecked.setVisibility(selected.contains(file) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    /**
     * Holds one cell's views and is stored as the cell's tag, so recycled cells skip the id
     * lookups.
     */
    class ViewHolder {
        @InjectView(R.id.album_image)
        ImageView albumImage;
        @InjectView(R.id.album_checked)
        ImageView albumChecked;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
