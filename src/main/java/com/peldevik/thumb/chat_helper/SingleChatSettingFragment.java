/*
 * Settings screen for a one-to-one chat with the user named in the fragment's tochatname argument.
 * onCreateView inflates the layout and injects the view fields, and initView reads the name.
 * initListener builds one click listener and initData attaches it to all three views, so
 * initListener must come first. Clearing history and deleting the friend each ask for confirmation
 * in a dialog; reporting opens ReportActivity.
 */
package com.peldevik.thumb.chat_helper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.hyphenate.exceptions.HyphenateException;
import com.peldevik.thumb.R;
import com.peldevik.thumb.activity.MainActivity;
import com.peldevik.thumb.activity.ReportActivity;
import com.peldevik.thumb.base.BaseFragment;

public class SingleChatSettingFragment extends BaseFragment  {

    @InjectView(R.id.clear_chat)
    RelativeLayout clearChat;
    @InjectView(R.id.delete_friend)
    TextView deleteFriend;
    @InjectView(R.id.report)
    RelativeLayout report;
    private View.OnClickListener listener;
    private String toChatUsername;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so layout attributes on the layout's root are not applied.
        view = inflater.inflate(R.layout.em_fragment_chatsetting_single, null);
        ButterKnife.inject(this, view);
        return view;

    }

    @Override
    public void initView() {
        // Every action below works on this name; without the argument it is null.
        toChatUsername = getArguments().getString("tochatname");

    }

    @Override
    public void initData() {
        // listener is whatever initListener stored; if it is still null, the three views get no
        // click action.
        clearChat.setOnClickListener(listener);
        deleteFriend.setOnClickListener(listener);
        report.setOnClickListener(listener);
    }

    @Override
    protected void initListener() {
        listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // One listener serves all three views, telling them apart by view id.
                switch (v.getId()) {
                    case R.id.clear_chat:
                        emptyHistory();
                        break;
                    case R.id.report:
                        Intent intent = new Intent(context, ReportActivity.class);
                        intent.putExtra("tochatusername", toChatUsername);
                        // Chat type 2 marks a one-to-one report; the group settings screen sends 1
                        // to the same screen.
                        intent.putExtra("chattype", "2");
                        startActivity(intent);
                        break;
                    case R.id.delete_friend:
                        // Nothing is deleted until the positive button is pressed; the negative
                        // button only closes the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("提醒").setMessage("确认要删除该好友吗").
                                setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //删除好友
                                        try {
                                            // Runs on the main thread inside the click. A
                                            // HyphenateException shows the error toast and returns
                                            // early, so the contact list is not refreshed.
                                            EMClient.getInstance().contactManager().deleteContact(toChatUsername);
                                        } catch (HyphenateException e) {
                                            e.printStackTrace();
                                            Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // The broadcast and the return to MainActivity happen
                                        // only once deleteContact succeeded.
                                        Intent intent = new Intent(context, MainActivity.class);
                                        getActivity().sendBroadcast(new Intent("action_contact_changed"));
                                        startActivity(intent);

                                    }
                                }).setNegativeButton("取消", null);
                        builder.show();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 清空聊天记录
     */
    protected void emptyHistory() {
        String msg = getResources().getString(R.string.Whether_to_empty_all_chats);
        // The conversation is deleted only when the user confirms; cancelling leaves it untouched.
        EaseAlertDialog alertDialog = new EaseAlertDialog(
                getActivity(), null, msg, null, new EaseAlertDialog.AlertDialogUser() {
            @Override
            public void onResult(boolean confirmed, Bundle bundle) {
                if (confirmed) {
                    EMClient.getInstance().chatManager().deleteConversation(toChatUsername, true);
                }
            }
        }, true);
        alertDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields so the fragment no longer holds the destroyed view
        // hierarchy.
        ButterKnife.reset(this);
    }
}
