/*
 * Shows one conversation as a list and sends text and red-envelope messages into it. Extras read
 * in initView fix the conversation id and chat type, and one click listener built in initListener
 * is attached to four buttons in initData. Every send and every onResume rebuild the message list
 * from the chat client's stored conversation. The adapter aligns each message by sender and
 * recognises red envelopes by a boolean attribute, not by their text.
 */
package com.peldevik.thumb.chat_helper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.peldevik.thumb.R;
import com.peldevik.thumb.activity.SendRedEnvelopeActivity;
import com.peldevik.thumb.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面：会话 id 在 Constant.EXTRA_USER_ID，单聊/群聊在 Constant.EXTRA_CHAT_TYPE
 */
public class ChatActivity extends BaseActivity {
    /**
     * 标题上显示的名字（昵称或群名），可不传，不传时显示会话 id
     */
    public static final String EXTRA_CHAT_NAME = "chatname";
    /**
     * Request code for the red-envelope screen; onActivityResult acts only on results that carry
     * it.
     */
    private static final int REQUEST_RED_ENVELOPE = 1;

    @InjectView(R.id.chat_back)
    ImageView chatBack;
    @InjectView(R.id.chat_title)
    TextView chatTitle;
    @InjectView(R.id.chat_setting)
    TextView chatSetting;
    @InjectView(R.id.chat_list)
    ListView chatList;
    @InjectView(R.id.chat_red_envelope)
    TextView chatRedEnvelope;
    @InjectView(R.id.chat_input)
    EditText chatInput;
    @InjectView(R.id.chat_send)
    Button chatSend;

    private String toChatUsername;
    private int chatType;
    /**
     * Holds the conversation's messages as last loaded; loadMessages clears and refills it, and
     * the adapter reads it directly.
     */
    private List<EMMessage> messages = new ArrayList<EMMessage>();
    private MessageAdapter adapter;
    private View.OnClickListener listener;

    @Override
    protected int initContentView() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        // tintManager already exists here because BaseActivity builds it before calling initView.
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        Intent intent = getIntent();
        toChatUsername = intent.getStringExtra(Constant.EXTRA_USER_ID);
        // Without the extra the chat is treated as a single chat, which also keeps the
        // red-envelope button visible.
        chatType = intent.getIntExtra(Constant.EXTRA_CHAT_TYPE, Constant.CHATTYPE_SINGLE);
        String chatName = intent.getStringExtra(EXTRA_CHAT_NAME);
        // An empty or missing name falls back to the conversation id.
        chatTitle.setText(TextUtils.isEmpty(chatName) ? toChatUsername : chatName);
        //群聊不能发红包
        chatRedEnvelope.setVisibility(chatType == Constant.CHATTYPE_SINGLE ? View.VISIBLE : View.GONE);
        adapter = new MessageAdapter();
        chatList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // One listener dispatches on the clicked view's id; it must exist before initData attaches
        // it, which the BaseActivity call order ensures.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.chat_back:
                        finish();
                        break;
                    case R.id.chat_setting:
                        intent = new Intent(context, ChatSetting.class);
                        // The settings screen uses its own code: 1 for a single chat, 2 for
                        // anything else.
                        intent.putExtra("chattype", chatType == Constant.CHATTYPE_SINGLE ? 1 : 2);
                        intent.putExtra("tochatname", toChatUsername);
                        startActivity(intent);
                        break;
                    case R.id.chat_red_envelope:
                        intent = new Intent(context, SendRedEnvelopeActivity.class);
                        intent.putExtra("tochatusername", toChatUsername);
                        startActivityForResult(intent, REQUEST_RED_ENVELOPE);
                        break;
                    case R.id.chat_send:
                        // Trimmed input that is empty, such as only spaces, sends nothing and
                        // leaves the field as typed.
                        String content = chatInput.getText().toString().trim();
                        if (!TextUtils.isEmpty(content)) {
                            sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
                            // The field is cleared only after a message has been handed off.
                            chatInput.setText("");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void initData() {
        chatBack.setOnClickListener(listener);
        chatSetting.setOnClickListener(listener);
        chatRedEnvelope.setOnClickListener(listener);
        chatSend.setOnClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置里可能清空了聊天记录
        loadMessages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 发红包界面以 setResult(0, intent) 返回，金额是 String 类型的 "moneycount"
        if (requestCode == REQUEST_RED_ENVELOPE && data != null) {
            // resultCode is not examined, so any returned intent with a non-empty amount produces
            // a message.
            String moneyCount = data.getStringExtra("moneycount");
            if (!TextUtils.isEmpty(moneyCount)) {
                // The text is "红包 " plus the amount plus "元", so an amount of "5" gives "红包 5元".
                // The attribute, not the text, is what makes the adapter style it as a red
                // envelope.
                EMMessage message = EMMessage.createTxtSendMessage("红包 " + moneyCount + "元", toChatUsername);
                message.setAttribute(Constant.MESSAGE_ATTR_IS_REDENVELOPE, true);
                sendMessage(message);
            }
        }
    }

    private void sendMessage(EMMessage message) {
        // The list is then rebuilt from the stored conversation instead of adding the message by
        // hand.
        EMClient.getInstance().chatManager().sendMessage(message);
        loadMessages();
    }

    private void loadMessages() {
        // The list is rebuilt from scratch each time, so history removed elsewhere disappears as
        // well. When the client has no conversation for this id, the list stays empty.
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
        }
        // Selecting the last index keeps the newest message in view. An empty list is skipped,
        // where size minus one would be -1.
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            chatList.setSelection(messages.size() - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id changes when a reload shifts the rows.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps its holder in the view tag, so the view lookups run once per
            // inflated row.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_chat_message, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EMMessage message = messages.get(position);
            String from = message.getFrom();
            // A message counts as mine only when its sender equals the logged-in user. A null
            // sender shows an empty label on the left.
            boolean mine = from != null && from.equals(EMClient.getInstance().getCurrentUser());
            holder.messageRow.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            holder.messageFrom.setText(from == null ? "" : from);
            String text = message.getBody().getMessage();
            // Red-envelope text drops its leading "红包 " (three characters) before the "[红包] " tag
            // is added, so "红包 5元" displays as "[红包] 5元". Other text is shown whole.
            if (message.getBooleanAttribute(Constant.MESSAGE_ATTR_IS_REDENVELOPE, false)) {
                //红包
                holder.messageContent.setText("[红包] " + (text.startsWith("红包 ") ? text.substring(3) : text));
                // Both branches set the background and the text colour, because a recycled row may
                // still carry the other style.
                holder.messageContent.setBackgroundResource(R.color.redDark);
                holder.messageContent.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.messageContent.setText(text);
                holder.messageContent.setBackgroundResource(R.color.white);
                holder.messageContent.setTextColor(getResources().getColor(R.color.black));
            }
            return convertView;
        }
    }

    /**
     * Holds one row's views; the constructor binds them through ButterKnife.inject.
     */
    class ViewHolder {
        @InjectView(R.id.message_row)
        LinearLayout messageRow;
        @InjectView(R.id.message_from)
        TextView messageFrom;
        @InjectView(R.id.message_content)
        TextView messageContent;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
