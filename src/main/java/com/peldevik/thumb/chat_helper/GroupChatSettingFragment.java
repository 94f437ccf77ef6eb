package com.peldevik.thumb.chat_helper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.hyphenate.exceptions.HyphenateException;
import com.peldevik.thumb.R;
import com.peldevik.thumb.activity.MainActivity;
import com.peldevik.thumb.activity.ReportActivity;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.base.BaseFragment;
import com.peldevik.thumb.utils.ALog;
import com.peldevik.thumb.utils.CommonUtil;
import com.peldevik.thumb.utils.ThreadUtils;
import com.peldevik.thumb.view.SwitchButton;

/**
 * Settings screen for a group conversation: block messages, clear history, report, list members
 * and leave. The group id arrives in the "tochatname" argument.
 */
public class GroupChatSettingFragment extends BaseFragment {

    @InjectView(R.id.shield_msg)
    SwitchButton shieldMsg;
    @InjectView(R.id.clear_chat)
    RelativeLayout clearChat;
    @InjectView(R.id.report)
    RelativeLayout report;
    @InjectView(R.id.group_member)
    RelativeLayout groupMember;
    @InjectView(R.id.out_group)
    TextView outGroup;

    private String toChatUsername;
    private View.OnClickListener listener;
    private EMGroup group;
    /**
     * True when the current user owns the group. Owners may neither leave the group nor block its
     * messages.
     */
    private boolean isGroupManager = false;
    private boolean isCheckedShieldMsg = false;
    private CompoundButton.OnCheckedChangeListener checkedChangedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.em_fragment_chatsetting_group,
                null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void initView() {
        // getArguments() must be non-null, so the fragment has to be created with a bundle holding
        // the group id.
        toChatUsername = getArguments().getString("tochatname");
        ALog.i(toChatUsername);
        // Offline, the locally cached group is used. Online, the group is fetched from the server
        // on a worker thread. Either way message 1 shows it.
        if (CommonUtil.isNetworkAvailable(context) == 0) {//无网络的时候
            group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            handler.sendEmptyMessage(1);
        } else {
            ((BaseActivity)getActivity()).showProgressDialog();
            ThreadUtils.runInThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The server fetch blocks, so it has to stay off the main thread.
                        group = EMClient.getInstance().groupManager().getGroupFromServer(toChatUsername);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    // Sent whether or not the fetch succeeded, so the progress dialog is always
                    // dismissed after an attempt. A failed fetch leaves group null.
                    handler.sendEmptyMessage(1);
                }
            });
        }

    }

    /**
     * Bound to the looper of the thread that constructs the fragment. Worker threads post here so
     * that view changes happen on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The screen may be gone before a worker thread's answer arrives.
            if (getActivity() == null) return true;
            switch (msg.what) {
                // Group loaded: set the block switch from the stored state and decide ownership.
                // Non-owners get the leave-group label on the button. No group: the user is told.
                case 1:
                    ((BaseActivity)getActivity()).dismissProgressDialog();
                    if (group == null) {
                        Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    String owner=group.getOwner();
                    isCheckedShieldMsg = group.isMsgBlocked();
                    shieldMsg.setChecked(isCheckedShieldMsg);
                    if (owner.equals(EMClient.getInstance().getCurrentUser())){
                        isGroupManager=true;
                    }else {
                        isGroupManager = false;
                        outGroup.setText("退出群组");
                    }
                    break;
                // Left the group: broadcast so contact lists refresh, then go back to
                // MainActivity. Message 2 is sent only if leaveGroup succeeded.
                case 2://从群组中退出
                    Intent intent = new Intent(context, MainActivity.class);
                    getActivity().sendBroadcast(new Intent("action_contact_changed"));
                    startActivity(intent);
                    break;
                // A server call failed: the switch shows the stored block state again and the
                // user is told.
                case 3:
                    shieldMsg.setChecked(isCheckedShieldMsg);
                    Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    public void initData() {
        // The listeners are built in initListener, which must run before this method or null
        // listeners are attached.
        outGroup.setOnClickListener(listener);
        clearChat.setOnClickListener(listener);
        shieldMsg.setOnCheckedChangeListener(checkedChangedListener);
        groupMember.setOnClickListener(listener);
        report.setOnClickListener(listener);
    }

    @Override
    protected void initListener() {
        listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.clear_chat:
                        emptyHistory();
                        break;
                    case R.id.report:
                        Intent intent = new Intent(context, ReportActivity.class);
                        intent.putExtra("tochatusername",toChatUsername);
                        // "1" marks a group chat for ReportActivity. The single-chat screen sends
                        // "2".
                        intent.putExtra("chattype", "1");
                        startActivity(intent);
                        break;
                    case R.id.group_member:
                        intent = new Intent(context, GroupMemberActivity.class);
                        intent.putExtra("tochatusername",toChatUsername);
                        startActivity(intent);
                        break;
                    case R.id.out_group:
                        // Owners are refused. Others leave on a worker thread because leaveGroup
                        // blocks.
                        if (isGroupManager){
                            Toast.makeText(context,"群主不能退出群",Toast.LENGTH_SHORT).show();
                        }else {
                            ThreadUtils.runInThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        EMClient.getInstance().groupManager().leaveGroup(toChatUsername);
                                    } catch (HyphenateException e) {
                                        e.printStackTrace();
                                        handler.sendEmptyMessage(3);
                                        return;
                                    }
                                    handler.sendEmptyMessage(2);
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        checkedChangedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // For an owner the switch is set back to off, which fires this listener again with
                // false and so ends there. For others each change away from the stored state goes
                // to the server; setting the switch to the stored state sends nothing.
                if (isGroupManager) {
                    if (isChecked) {
                        Toast.makeText(context, "群主不可以屏蔽消息哦", Toast.LENGTH_SHORT).show();
                        shieldMsg.setChecked(false);
                    }
                } else if (isChecked != isCheckedShieldMsg) {
                    orShieldMsg();
                }
            }
        };
    }

    private void orShieldMsg() {
        // Blocks or unblocks to match the switch.
        isCheckedShieldMsg = shieldMsg.isChecked();

        if (isCheckedShieldMsg) {
            ThreadUtils.runInThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        EMClient.getInstance().groupManager().blockGroupMessage(toChatUsername);
                    } catch (HyphenateException e) {
                        // On failure the flag goes back to not blocked, and so does the switch.
                        isCheckedShieldMsg = false;
                        e.printStackTrace();
                        handler.sendEmptyMessage(3);
                    }
                }
            });

        } else {
            try {
                EMClient.getInstance().groupManager().unblockGroupMessage(toChatUsername);
            } catch (HyphenateException e) {
                isCheckedShieldMsg = true;
                e.printStackTrace();
                handler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone, so the fragment holds no stale
        // views.
        ButterKnife.reset(this);
    }

    /**
     * 清空聊天记录
     */
    protected void emptyHistory() {
        String msg = getResources().getString(R.string.Whether_to_empty_all_chats);
        final EaseAlertDialog alertDialog = new EaseAlertDialog(
                getActivity(), null, msg, null, new EaseAlertDialog.AlertDialogUser() {

            @Override
            public void onResult(boolean confirmed, Bundle bundle) {
                if (confirmed) {
                    // true also deletes the conversation's stored messages, not only the
                    // conversation entry.
                    EMClient.getInstance().chatManager().deleteConversation(toChatUsername, true);
                }
            }
        }, true);
        alertDialog.show();
    }
}
