/*
 * Shows the user's bill history as a list grouped by day. initView posts one HTTP request and
 * parses the JSON reply into billBean with gson, then sends a message to handler. On a status of
 * "2", handler attaches BillAdapter and expands every group. The adapter reads billBean.data for
 * the day groups and each day's userbill list for the rows. Group clicks are consumed, so the
 * expanded groups stay open. A failed request shows a toast and leaves the list empty.
 */
package com.peldevik.thumb.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.BillBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BillActivity extends BaseActivity{

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.rv_bill)
    ExpandableListView rvBill;
    @InjectView(R.id.back)
    LinearLayout back;

    /**
     * Built in initListener and attached in initData, so initListener must run first or back
     * receives a null listener.
     */
    private View.OnClickListener listener;

    private BillAdapter adapter;

    /**
     * Null until the response arrives. The adapter reads it directly, which is safe because the
     * adapter is attached only after this field is set.
     */
    private BillBean billBean;

    /**
     * Handler(Callback) binds to the looper of the thread that builds the activity, so
     * handleMessage runs there. The message's what value is ignored.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The adapter is attached and its groups expanded only when the response status is "2";
            // any other status leaves the list without an adapter.
            if(billBean!=null&&"2".equals(billBean.status)){
                rvBill.setAdapter(adapter);
                // Expands each day group so every bill row is visible at once.
                for(int i=0;i<billBean.data.size();i++){
                    rvBill.expandGroup(i);
                }
            }
            // Returning true marks the message as handled, so no further handling of it happens.
            return true;
        }
    });

    @Override
    protected int initContentView() {
        return R.layout.activity_bill;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        // Removes the default expand and collapse arrow, since groups are kept permanently
        // expanded.
        rvBill.setGroupIndicator(null);
        // Created before the request so that handler always has an adapter to attach.
        adapter=new BillAdapter();

        OkHttpUtils
                .post()
                .url("https://api.example/app.php/operation/userbill")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        // A reply that is not valid JSON for BillBean makes gson throw here, and
                        // the handler is never notified.
                        billBean=gson.fromJson(response,BillBean.class);
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    @Override
    protected void initListener() {
        listener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.back:
                        finish();
                        break;

                    default:break;
                }
            }
        };
    }

    @Override
    protected void initData() {
        // Returning true consumes the click, which stops ExpandableListView from collapsing the
        // group.
        rvBill.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        back.setOnClickListener(listener);
    }

    //按天分组的布局
    class DayViewHolder{
        @InjectView(R.id.tv_time)
        TextView tvTime;

        DayViewHolder(View view){
            ButterKnife.inject(this,view);
        }
    }

    //每天下的账单条目布局
    class DayItemViewHolder{
        @InjectView(R.id.tv_day)
        TextView tvDay;
        @InjectView(R.id.tv_hour)
        TextView tvHour;
        @InjectView(R.id.bill_type)
        ImageView billType;
        @InjectView(R.id.money_count)
        TextView moneyCount;
        @InjectView(R.id.bill_detail)
        TextView billDetail;

        DayItemViewHolder(View view){
            ButterKnife.inject(this,view);
        }
    }

    class BillAdapter extends BaseExpandableListAdapter{

        /**
         * Group and child ids are the raw positions and hasStableIds reports true. A child id
         * therefore identifies a row only together with its group position.
         */
        @Override
        public int getGroupCount() {
            return billBean.data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return billBean.data.get(groupPosition).userbill.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return billBean.data.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return billBean.data.get(groupPosition).userbill.get(childPosition);

        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            //判断缓存是否为空
            DayViewHolder dayViewHolder;
            // The view holder pattern: a new row is inflated and its bound holder stored as the
            // tag. A recycled row gets its holder back from the tag, so view lookups happen only
            // once per inflated view.
            if(convertView==null){
                convertView=View.inflate(context,R.layout.list_bill_day,null);
                dayViewHolder=new DayViewHolder(convertView);
                convertView.setTag(dayViewHolder);
            }else {
                dayViewHolder= (DayViewHolder) convertView.getTag();
            }
            // Fields are rewritten on every call because a recycled view still shows the previous
            // group's date.
            dayViewHolder.tvTime.setText(billBean.data.get(groupPosition).datetime);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            //判断缓存是否为空
            DayItemViewHolder itemViewHolder;
            if(convertView==null){
                convertView=View.inflate(context,R.layout.list_bill_item,null);
                itemViewHolder=new DayItemViewHolder(convertView);
                convertView.setTag(itemViewHolder);
            }else {
                itemViewHolder= (DayItemViewHolder) convertView.getTag();
            }
            //初始化数据
            BillBean.DataEntity.UserbillEntity childBean=billBean.data.get(groupPosition).userbill.get(childPosition);
            itemViewHolder.tvDay.setText(childBean.date);
            itemViewHolder.tvHour.setText(childBean.time);
            // Only types "1" to "6" choose an icon. Any other type leaves the ImageView showing
            // whatever it held before.
            if("1".equals(childBean.type)){
                itemViewHolder.billType.setImageResource(R.mipmap.bill_icon_6);
            }else if("2".equals(childBean.type)){
                itemViewHolder.billType.setImageResource(R.mipmap.bill_icon_4);
            }else if("3".equals(childBean.type)){
                itemViewHolder.billType.setImageResource(R.mipmap.bill_icon_5);
            }else if("4".equals(childBean.type)){
                itemViewHolder.billType.setImageResource(R.mipmap.bill_icon_1);
            }else if("5".equals(childBean.type)){
                itemViewHolder.billType.setImageResource(R.mipmap.bill_icon_3);
            }else if("6".equals(childBean.type)){
                itemViewHolder.billType.setImageResource(R.mipmap.bill_icon_2);
            }
            //判断收入还是支出
            if ("1".equals(childBean.moneytype)){
                itemViewHolder.moneyCount.setTextColor(context.getResources().getColor(R.color.green));
                itemViewHolder.moneyCount.setText("-"+childBean.money);
            }else if("2".equals(childBean.moneytype)){
                itemViewHolder.moneyCount.setTextColor(context.getResources().getColor(R.color.redDark));
                itemViewHolder.moneyCount.setText("+"+childBean.money);
            }
            itemViewHolder.billDetail.setText(childBean.content);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
