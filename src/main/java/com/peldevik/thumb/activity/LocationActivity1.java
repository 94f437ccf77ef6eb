/*
 * Shows the provinces from a bundled location.json next to an area found by the Baidu location
 * client, and uploads the area the user picks to the uparea endpoint. initView parses the JSON,
 * fills the list and starts location updates; MyLocationListener turns each fix into locationMsg
 * and shows it. initListener builds the click handlers that initData attaches. Tapping the device
 * area or one of the last two provinces uploads it directly, while any other province opens
 * LocationActivity2 with its row position. After a successful upload the area is stored under
 * "locationmsg", returned with result code 0, and the activity finishes.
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

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.Location;
import com.peldevik.thumb.bean.Status;
import com.peldevik.thumb.utils.ALog;
import com.peldevik.thumb.utils.StreamTools;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.InputStream;

import okhttp3.Call;

public class LocationActivity1 extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.title_left)
    TextView titleLeft;
    @InjectView(R.id.back)
    LinearLayout back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.tv_location_msg)
    TextView tvLocationMsg;
    @InjectView(R.id.rv_location_sheng)
    ListView rvLocationSheng;
    /**
     * Province tree parsed from location.json. The adapter and the row click handler both index
     * its sheng list by list position, so it must be set before the list is drawn or clicked.
     */
    private Location location;
    private InputStream locationJson;
    private LocationAdapter1 adapter1;
    private Intent intent;
    /**
     * Area text built from the latest location fix. It stays null until a fix reports a province,
     * and later fixes overwrite it.
     */
    private String locationMsg;
    private AdapterView.OnItemClickListener onItemClickListener;
    private View.OnClickListener listener;
    /**
     * Created in initView; onDestroy reads it, so it relies on initView having run.
     */
    public LocationClient mLocationClient = null;
    /**
     * Built together with the activity, so it already exists when initView registers it with the
     * client.
     */
    public BDLocationListener myListener = new MyLocationListener();
    @InjectView(R.id.baidu_loction)
    RelativeLayout baiduLoction;

    @Override
    protected int initContentView() {
        return R.layout.activity_location1;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        intent = getIntent();
        // Loads the bundled province data through the class loader at assets/location.json. It is
        // parsed fully before the adapter is attached, because getCount reads location.sheng.
        locationJson = getClass().getClassLoader().getResourceAsStream("assets/location.json");
        location = gson.fromJson(StreamTools.readStream(locationJson), Location.class);
        adapter1 = new LocationAdapter1();
        rvLocationSheng.setAdapter(adapter1);
        // The listener is registered and the options applied before start, so the first fix
        // already uses high-accuracy mode with the address fields that MyLocationListener reads.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        initLocation();
        mLocationClient.start();
    }


    @Override
    protected void initListener() {
        // One handler serves both the back button and the device-location row, told apart by view
        // id; any other id does nothing.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.back:
                        finish();
                        break;
                    case R.id.baidu_loction:
                        // Uploads the text built by MyLocationListener. Until a fix with a
                        // province arrives, locationMsg is still null and nothing is sent.
                        if (locationMsg == null) {
                            break;
                        }
                        // Sends the area as the "area" parameter of a GET request; the reply
                        // arrives in the StringCallback below.
                        OkHttpUtils.get().url("https://app.thumb.example/app.php/user/uparea").addParams("area", locationMsg).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                ALog.i("地区上传失败");
                                Toast.makeText(context, "地区认证失败，请检查网络", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response) {
                                Status status = gson.fromJson(response, Status.class);
                                // Only a status of "1" counts as failure; any other value,
                                // including a missing one, is taken as success.
                                if ("1".equals(status.status)) {
                                    ALog.i("地区上传失败");
                                    Toast.makeText(context, "地区认证失败，请检查网络", Toast.LENGTH_SHORT).show();
                                } else {
                                    ALog.i("地区上传成功");
                                    EDIT.putString("locationmsg", locationMsg).commit();

                                    intent.putExtra("locationmsg", locationMsg);
                                    // Returns the area to the caller in the starting intent with
                                    // result code 0, the same code the province branch below uses.
                                    setResult(0, intent);

                                    finish();
                                }
                            }
                        });

                        break;
                }
            }
        };
        onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the last two entries of sheng upload their own name directly. For example,
                // with 34 entries, positions 32 and 33 upload, while positions 0 to 31 open the
                // city list.
                if (i == location.sheng.size() - 1 || i == location.sheng.size() - 2) {
                    OkHttpUtils.get().url("https://app.thumb.example/app.php/user/uparea").addParams("area", location.sheng.get(i).name).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ALog.i("地区上传失败");
                            Toast.makeText(context, "地区认证失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            Status status = gson.fromJson(response, Status.class);
                            if ("1".equals(status.status)) {
                                ALog.i("地区上传失败");
                                Toast.makeText(context, "地区认证失败，请检查网络", Toast.LENGTH_SHORT).show();
                            } else {
                                ALog.i("地区上传成功");
                                EDIT.putString("locationmsg", location.sheng.get(i).name).commit();

                                intent.putExtra("locationmsg", location.sheng.get(i).name);
                                setResult(0, intent);

                                finish();

                            }
                        }
                    });

                } else {
                    // Reuses the starting intent, so any extras it already carries go to
                    // LocationActivity2 along with the tapped position. LocationActivity2 uses
                    // that position to index the same sheng list.
                    intent.setClass(context, LocationActivity2.class);
                    intent.putExtra("position", i);
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * Builds the client options and hands them over with setLocOption; initView calls it after
     * creating the client and before start.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式，高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setIsNeedLocationPoiList(true);//设置需要POI结果
        option.setIgnoreKillProcess(false);//设置在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//设置收集CRASH信息
        option.setEnableSimulateGps(false);//设置过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }

    @Override
    protected void initData() {
        // The listeners are read here, so initListener must have built them first; otherwise null
        // listeners are attached and clicks do nothing.
        back.setOnClickListener(listener);
        rvLocationSheng.setOnItemClickListener(onItemClickListener);
        baiduLoction.setOnClickListener(listener);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client only when it reports itself started.
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned "locationname" extra replaces the shown area text; a null data intent leaves
        // the text unchanged.
        if (data != null) {
            String locationName = data.getStringExtra("locationname");
            tvLocationMsg.setText(locationName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ADAPTER
     */
    public class LocationAdapter1 extends BaseAdapter {
        @Override
        public int getCount() {
            // One row per province; location must already be parsed.
            return location.sheng.size();
        }

        /**
         * getItem and getItemId carry no data; the click handler looks rows up in location.sheng
         * by position instead.
         */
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
            // Inflates a row only when no recycled view is offered, and keeps its ViewHolder in
            // the tag so recycled rows skip the view lookups.
            if (view == null) {
                view = View.inflate(LocationActivity1.this, R.layout.list_location_item_1, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.tvLocationName.setText(location.sheng.get(i).name);
            return view;
        }

        class ViewHolder {
            @InjectView(R.id.tv_location_name)
            TextView tvLocationName;
            @InjectView(R.id.rl_location_item)
            RelativeLayout rlLocationItem;

            ViewHolder(View view) {
                // Binds the holder's two fields to views inside this row through ButterKnife's
                // per-class injector.
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * 实现BD监听
     */
    public class MyLocationListener implements BDLocationListener {
        /**
         * Runs for each fix the client delivers.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            String name = bdLocation.getProvince();
            String shi = bdLocation.getCity();
            String qu = bdLocation.getDistrict();
            // A fix without a province changes nothing, so locationMsg keeps its previous value.
            if (name != null) {
                if ("北京市".equals(name) || "天津市".equals(name) || "上海市".equals(name) || "重庆市".equals(name)) {
                    // Joins the first two characters of the province and of the district, e.g.
                    // "北京市" and "朝阳区" give "北京朝阳"; without a district only "北京".
                    locationMsg = name.substring(0, 2) + (qu == null || qu.length() < 2 ? "" : qu.substring(0, 2));
                    tvLocationMsg.setText(locationMsg);
                } else if (name.contains("香港") || name.contains("澳门")) {
                    // Hong Kong and Macau use the province field alone, without city or district.
                    locationMsg = name;
                    tvLocationMsg.setText(name);
                } else {
                    // Other provinces join province and city without a separator, e.g. "广东省" and
                    // "广州市" give "广东省广州市".
                    locationMsg = name + shi;
                    tvLocationMsg.setText(name + shi);
                }
            }
        }
    }
}
