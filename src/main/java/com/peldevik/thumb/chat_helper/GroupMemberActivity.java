package com.peldevik.thumb.chat_helper;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.GroupMemberBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

/**
 * Shows the members of one group in a list. initView posts the group id from the intent to a
 * server, parses the JSON reply into groupMember and sends an empty message. The handler then
 * attaches an adapter that reads groupMember's data for each row. The back button closes the
 * screen.
 */
public class GroupMemberActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.group_list)
    ListView groupList;
    private GroupMemberBean groupMember;
    private View.OnClickListener listener;
    private GroupMemberAdapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_group_member;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        // Same extra key that the group settings screen fills.
        String groupId=getIntent().getStringExtra("tochatusername");
        //服务器中取数据
        showProgressDialog();
        OkHttpUtils.post()
                .addParams("group_id",groupId)
                .url("https://api.example/app.php/message/qunuser")
                .build().execute(new StringCallback() {
            // On failure only the progress dialog goes away; no message is sent, so no adapter is
            // set and the list stays empty.
            @Override
            public void onError(Call call, Exception e) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                // groupMember must be assigned before the message is sent, because the handler's
                // adapter reads it.
                groupMember =gson.fromJson(response, GroupMemberBean.class);
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    protected void initListener() {
        // Assigned here and attached in initData, so initListener must run before initData for the
        // back button to respond.
        listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_back:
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
        ivBack.setOnClickListener(listener);
    }

    /**
     * Built on the thread that creates the activity, so replies are handled on that thread's
     * looper; msg.what is ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The first reply creates and attaches the adapter; a later one only asks the existing
            // adapter to redraw from the current groupMember.
            if (adapter == null) {
                adapter = new GroupMemberAdapter();
                groupList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            return true;
        }
    });

    /**
     * Row count and rows come straight from groupMember.data, so it is only set as adapter after
     * groupMember exists.
     */
    class GroupMemberAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return groupMember.data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its holder as tag, so inflation and view lookup
            // happen only for new rows.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.contact_list, null);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            GroupMemberBean.DataEntity user=groupMember.data.get(position);
            // Loads the avatar URL with a placeholder until it arrives, cropped to a circle.
            Glide.with(GroupMemberActivity.this).load(user.userpic)
                    .placeholder(R.mipmap.headview).bitmapTransform(new CropCircleTransformation(context)).into(holder.headView);
            holder.nick.setText(user.nickname);
            return convertView;
        }
    }

    class ViewHolder {
        @InjectView(R.id.head_view)
        ImageView headView;
        @InjectView(R.id.nick)
        TextView nick;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
