/*
 * Lists the cities of one province from the bundled location.json, chosen by the "position" extra
 * that LocationActivity1 sends, and uploads the tapped province-and-city name to the uparea
 * endpoint. initView parses the JSON and picks the province and its city list; initListener builds
 * the handlers that initData attaches. On success the name is stored under "locationmsg",
 * MineDetailActivity is started with the reused intent, and this activity finishes.
 */
package com.peldevik.thumb.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.Location;
import com.peldevik.thumb.bean.Status;
import com.peldevik.thumb.utils.ALog;
import com.peldevik.thumb.utils.StreamTools;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.InputStream;
import java.util.List;

import okhttp3.Call;

public class LocationActivity2 extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.back)
    LinearLayout back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.rl_location_shi)
    ListView rlLocationShi;
    private LocationAdapter2 adapter2;
    /**
     * Parser set in initView and also used by the upload callbacks, so it must exist before any
     * row is tapped.
     */
    private Gson gson;
    private InputStream locationJson;
    private Location location;
    private Intent intent;
    /**
     * Cities of the chosen province; null when no position was passed.
     */
    private List<Location.ShengEntity.ShiEntity> shi;
    private View.OnClickListener listener;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Province name placed in front of each city name for the upload.
     */
    private String shengname;

    @Override
    protected int initContentView() {
        return R.layout.activity_location2;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        adapter2 = new LocationAdapter2();
        gson = new Gson();
        // Re-reads and parses the same bundled file as LocationActivity1, so a position from that
        // screen indexes the same province here.
        locationJson = getClass().getClassLoader().getResourceAsStream("assets/location.json");
        location = gson.fromJson(StreamTools.readStream(locationJson), Location.class);
        intent = getIntent();
        // -1 marks a start without a "position" extra. In that case shi stays null, the title
        // empty and the list shows no city.
        int positpon = intent.getIntExtra("position", -1);
        if (positpon != -1) {
            shi = location.sheng.get(positpon).shi;
            shengname = location.sheng.get(positpon).name;
            title.setText(shengname);
        }
        rlLocationShi.setAdapter(adapter2);


    }

    @Override
    protected void initListener() {
        // Attached only to the back button, so any click it receives closes the screen.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes shi in adapter order. For example, province "广东省" and city "广州市"
                // upload "广东省广州市" without a separator.
                final String shiname = shi.get(i).name;
                final String locationMsg = shengname + shiname;
                OkHttpUtils.get().url("https://app.thumb.example/app.php/user/uparea").addParams("area", locationMsg).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ALog.i("地区获取失败");
                        Toast.makeText(context, "上传失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Status status = gson.fromJson(response, Status.class);
                        // As in LocationActivity1, only a status of "1" is treated as failure.
                        if ("1".equals(status.status)) {
                            ALog.i("地区获取失败");
                            Toast.makeText(context, "上传失败，请检查网络", Toast.LENGTH_SHORT).show();

                        } else {
                            ALog.i("地区获取成功");
                            EDIT.putString("locationmsg", locationMsg).commit();
                            // Reuses the incoming intent, still carrying its position extra, to
                            // open MineDetailActivity, then closes this screen; no result is set
                            // for the caller.
                            intent.setClass(context, MineDetailActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        };

    }

    @Override
    protected void initData() {
        back.setOnClickListener(listener);
        rlLocationShi.setOnItemClickListener(onItemClickListener);
    }

    /**
     * adapter2
     */
    public class LocationAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 while shi is null, so getView never reads a null list.
            return shi == null ? 0 : shi.size();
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
            ViewHolder viewHolder = null;
            // Inflates a row only when no recycled view is offered, and stores its ViewHolder in
            // the tag for reuse.
            if (view == null) {
                view = View.inflate(LocationActivity2.this, R.layout.list_location_item_2, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.tvLocationName.setText(shi.get(i).name);

            return view;
        }

        class ViewHolder {
            @InjectView(R.id.tv_location_name)
            TextView tvLocationName;
            @InjectView(R.id.rl_location_item)
            RelativeLayout rlLocationItem;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
