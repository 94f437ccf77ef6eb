/*
 * Lists conversations in one flat list: row 0 is the fixed system-message entry, followed by every
 * friend and then every group. The adapter and the click listener map positions to the two lists
 * the same way. Both lists are refilled from the server on each resume and whenever the
 * contact-changed broadcast arrives. Tapping a row opens the system messages, or a chat with the
 * extras ChatActivity reads.
 */
package com.peldevik.thumb.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.peldevik.thumb.R;
import com.peldevik.thumb.activity.LoginActivity;
import com.peldevik.thumb.activity.SystemMsgActivity;
import com.peldevik.thumb.base.BaseFragment;
import com.peldevik.thumb.bean.FriendsAndGroups;
import com.peldevik.thumb.chat_helper.ChatActivity;
import com.peldevik.thumb.chat_helper.Constant;
import com.peldevik.thumb.utils.ALog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

/**
 * 消息：第一行系统消息，然后是好友和群组，点击进入聊天
 */
public class FriendsFragment extends BaseFragment {

    @InjectView(R.id.friends_list)
    ListView friendsList;

    /**
     * Created with the fragment; both lists it reads start empty, so until the first response it
     * shows only the system row.
     */
    private FriendsAdapter adapter = new FriendsAdapter();
    private List<FriendsAndGroups.DataEntity.GrEntity> friends = new ArrayList<FriendsAndGroups.DataEntity.GrEntity>();
    private List<FriendsAndGroups.DataEntity.QunEntity> groups = new ArrayList<FriendsAndGroups.DataEntity.QunEntity>();
    private AdapterView.OnItemClickListener itemClickListener;
    //好友或群组改变时刷新
    private BroadcastReceiver contactChangedReceiver;

    public FriendsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the host activity here and unregistered in onDestroy, so it keeps
        // reloading while the fragment's view is destroyed. The response handler in loadFriends
        // guards against detachment itself.
        contactChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadFriends();
            }
        };
        // This uses the activity's registerReceiver, not the local broadcast manager, so only
        // broadcasts sent through the system with this action reach it.
        getActivity().registerReceiver(contactChangedReceiver, new IntentFilter(Constant.ACTION_CONTACT_CHANAGED));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_friends, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void initView() {
        friendsList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Positions follow the adapter layout. With 2 friends and 3 groups, 0 is system
                // messages, 1-2 map to friends 0-1, and 3-5 map to groups 0-2 (position - 1 - 2).
                if (position == 0) {
                    intent = new Intent(context, SystemMsgActivity.class);
                } else if (position <= friends.size()) {
                    FriendsAndGroups.DataEntity.GrEntity friend = friends.get(position - 1);
                    intent = new Intent(context, ChatActivity.class);
                    // A friend opens a single chat keyed by hxname and titled with the nickname.
                    intent.putExtra(Constant.EXTRA_USER_ID, friend.hxname);
                    intent.putExtra(Constant.EXTRA_CHAT_TYPE, Constant.CHATTYPE_SINGLE);
                    intent.putExtra(ChatActivity.EXTRA_CHAT_NAME, friend.nickname);
                } else {
                    FriendsAndGroups.DataEntity.QunEntity group = groups.get(position - 1 - friends.size());
                    intent = new Intent(context, ChatActivity.class);
                    intent.putExtra(Constant.EXTRA_USER_ID, group.groupid);
                    // A group opens a group chat keyed by its group id and titled with the group
                    // name.
                    intent.putExtra(Constant.EXTRA_CHAT_TYPE, Constant.CHATTYPE_GROUP);
                    intent.putExtra(ChatActivity.EXTRA_CHAT_NAME, group.groupname);
                }
                startActivity(intent);
            }
        };
    }

    @Override
    public void initData() {
        // The listener exists by now because BaseFragment calls initListener before initData.
        friendsList.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made while another screen was in front.
        loadFriends();
    }

    /**
     * 从服务器取好友和群组
     */
    private void loadFriends() {
        OkHttpUtils.post()
                .url("https://api.example/app.php/message/friends")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ALog.e("friends: " + e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the fragment has left its activity;
                        // without this check, context and startActivity would fail.
                        if (!isAdded()) {
                            return;
                        }
                        FriendsAndGroups friendsAndGroups = new Gson().fromJson(response, FriendsAndGroups.class);
                        // Status "100" sends the user to the login screen, and only "2" replaces
                        // the lists. Any other status leaves the current lists untouched.
                        if ("100".equals(friendsAndGroups.status)) {
                            startActivity(new Intent(context, LoginActivity.class));
                        } else if ("2".equals(friendsAndGroups.status)) {
                            // Both lists are cleared before refilling, so a reply with no data, or
                            // without gr or qun, empties that part instead of keeping stale rows.
                            friends.clear();
                            groups.clear();
                            if (friendsAndGroups.data != null) {
                                if (friendsAndGroups.data.gr != null) {
                                    friends.addAll(friendsAndGroups.data.gr);
                                }
                                if (friendsAndGroups.data.qun != null) {
                                    groups.addAll(friendsAndGroups.data.qun);
                                }
                            }
                            // The adapter reads the lists directly, so it must be notified after
                            // they change.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; both happen on the host activity, so the
        // receiver is removed from the same place it was added.
        getActivity().unregisterReceiver(contactChangedReceiver);
        super.onDestroy();
    }

    private class FriendsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra row for the system entry, so the count is never below 1.
            return 1 + friends.size() + groups.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.contact_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Glide.clear cancels any load still pending for a recycled view, so a friend's avatar
            // cannot arrive later and replace the system icon.
            if (position == 0) {
                Glide.clear(holder.headView);
                holder.headView.setImageResource(R.drawable.friends_system_head);
                holder.nick.setText("系统消息");
            } else if (position <= friends.size()) {
                FriendsAndGroups.DataEntity.GrEntity friend = friends.get(position - 1);
                // Avatars load cropped to circles, with the head placeholder shown until the image
                // arrives.
                Glide.with(context).load(friend.userpic).placeholder(R.mipmap.headview)
                        .bitmapTransform(new CropCircleTransformation(context)).into(holder.headView);
                holder.nick.setText(friend.nickname);
            } else {
                // Same index math as the click listener: groups start right after the friends.
                FriendsAndGroups.DataEntity.QunEntity group = groups.get(position - 1 - friends.size());
                Glide.with(context).load(group.groupimg).placeholder(R.mipmap.headview)
                        .bitmapTransform(new CropCircleTransformation(context)).into(holder.headView);
                holder.nick.setText(group.groupname);
            }
            return convertView;
        }
    }

    /**
     * Holds one row's views; binding happens once for each inflated row.
     */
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
