/*
 * Shows a list of system messages fetched once when the screen opens, and lets the user answer the
 * messages that ask for an answer. initView zeroes the stored unread count and POSTs for the list.
 * The parsed response lands in systemMsgBean and goes through the handler, which attaches
 * SystemMsgAdapter only when data is present. Rows of type "2" get agree and reject buttons that
 * POST to the message's own URLs; on status "2" they rewrite the message's type and relabel the
 * row.
 */
package com.peldevik.thumb.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.bean.Status;
import com.peldevik.thumb.bean.SystemMsgListBean;
import com.peldevik.thumb.db.InviteMessgeDao;
import com.peldevik.thumb.utils.ALog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

/**
 * 系统消息
 */
public class SystemMsgActivity extends BaseActivity {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.systemmsg_list)
    ListView systemmsgList;
    private View.OnClickListener listener;
    /**
     * Created in initView before the request is sent, so the handler always has it to attach; it
     * reads systemMsgBean directly and holds no list of its own.
     */
    private SystemMsgAdapter systemmsgAdapter;
    private SystemMsgListBean systemMsgBean;
    /**
     * Built during field initialisation, so it posts to the looper of the thread that constructs
     * the activity. Attaching the adapter only after the null checks keeps getCount from reading a
     * missing list.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 没有数据（如登录已失效）时不显示列表
            if (systemMsgBean == null || systemMsgBean.data == null) return true;
            ALog.i(systemMsgBean.data.size() + "");
            // Attaching the adapter makes the list call getCount and getView for the first rows.
            systemmsgList.setAdapter(systemmsgAdapter);
            return true;
        }
    });

    @Override
    protected int initContentView() {
        return R.layout.activity_system_msg;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        // Resets the stored unread count as soon as the screen opens, whether the fetch later
        // succeeds or fails.
        new InviteMessgeDao(this).saveUnreadMessageCount(0);
        systemmsgAdapter = new SystemMsgAdapter();
        // POST with no parameters. A failure only shows a toast, so handleMessage is never reached
        // and the list stays empty.
        OkHttpUtils
                .post()
                .url("https://app.sample-crowd.example/app.php/message/sys_message")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        systemMsgBean = new Gson().fromJson(response, SystemMsgListBean.class);
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    @Override
    protected void initListener() {
        // Only the back button uses this listener. initData attaches it, so this method has to run
        // before initData.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.back:
                        finish();
                        break;
                }
            }
        };
    }

    @Override
    protected void initData() {
        back.setOnClickListener(listener);
    }

    class ViewHolder {
        @InjectView(R.id.systemmsg_head)
        ImageView systemmsgHead;
        @InjectView(R.id.systemmsg_detail)
        TextView systemmsgDetail;
        @InjectView(R.id.tv_reject)
        TextView tvReject;
        @InjectView(R.id.tv_agree)
        TextView tvAgree;
        @InjectView(R.id.tv_status)
        TextView tvStatus;
        /** The message this row shows now; a recycled row shows another one. */
        SystemMsgListBean.DataEntity systemmsg;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Binds rows by position straight from systemMsgBean.data; getItem and getItemId return no
     * data.
     */
    private class SystemMsgAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Needs systemMsgBean.data to be non-null, which handleMessage checks before it
            // attaches this adapter.
            return systemMsgBean.data.size();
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
            // A row and its ViewHolder are built only when the list offers no recycled view;
            // otherwise the holder kept in the view's tag is reused.
            if (null == convertView) {

                convertView = View.inflate(SystemMsgActivity.this.context,
                        R.layout.list_systemmsg_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SystemMsgListBean.DataEntity systemmsg = systemMsgBean.data.get(position);
            // Clears the image left over from the row's previous message. Glide then shows
            // default_img_2 until the avatar arrives and crops the avatar to a circle.
            holder.systemmsgHead.setImageResource(R.mipmap.headview);
            Glide.with(SystemMsgActivity.this).load(systemmsg.userpic).placeholder(R.mipmap.default_img_2)
                    .bitmapTransform(new CropCircleTransformation(context)).into(holder.systemmsgHead);
            // Records which message the row shows now, so the agree and reject callbacks can tell
            // whether the row was recycled before the server answered.
            holder.systemmsg = systemmsg;
            // Only type "2" messages offer agree and reject. A successful answer rewrites the type
            // to "1" or "0", so a later bind of the same message hides both buttons.
            if (systemmsg.type.equals("2")) {
                holder.tvReject.setVisibility(View.VISIBLE);
                holder.tvAgree.setVisibility(View.VISIBLE);
            } else {
                holder.tvReject.setVisibility(View.GONE);
                holder.tvAgree.setVisibility(View.GONE);
            }
            // Hidden on every bind, so a recycled row never shows the result label of another
            // message.
            holder.tvStatus.setVisibility(View.GONE);
            final ViewHolder finalHolder = holder;
            // Setting a listener on each bind replaces the one left by the row's previous message,
            // so a click always acts on the message bound now.
            holder.tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OkHttpUtils
                            .post()
                            .url(systemmsg.requestadd)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response) {
                                    Status agreeStatus = gson.fromJson(response, Status.class);
                                    // Only status "2" changes the message or the row; any other
                                    // status leaves both buttons in place so the user can try
                                    // again.
                                    if ("2".equals(agreeStatus.status)) {
                                        // Kept with the message, so its row offers no answer again.
                                        // A row recycled for another message meanwhile stays as it is.
                                        systemmsg.type = "1";
                                        if (finalHolder.systemmsg != systemmsg) return;
                                        finalHolder.tvReject.setVisibility(View.GONE);
                                        finalHolder.tvAgree.setVisibility(View.GONE);
                                        finalHolder.tvStatus.setVisibility(View.VISIBLE);
                                        finalHolder.tvStatus.setText("已同意");
                                    }
                                }
                            });
                }
            });
            holder.systemmsgDetail.setText(systemmsg.username);
            holder.tvReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works like the agree path but posts to requestdel and, on status "2", writes
                    // type "0".
                    OkHttpUtils
                            .post()
                            .url(systemmsg.requestdel)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response) {
                                    Status rejectStatus = gson.fromJson(response, Status.class);
                                    ALog.i(response);
                                    if ("2".equals(rejectStatus.status)) {
                                        // Kept with the message, so its row offers no answer again.
                                        // A row recycled for another message meanwhile stays as it is.
                                        systemmsg.type = "0";
                                        if (finalHolder.systemmsg != systemmsg) return;
                                        finalHolder.tvReject.setVisibility(View.GONE);
                                        finalHolder.tvAgree.setVisibility(View.GONE);
                                        finalHolder.tvStatus.setVisibility(View.VISIBLE);
                                        finalHolder.tvStatus.setText("已拒绝");
                                    }
                                }
                            });
                }
            });
            return convertView;
        }
    }
}
