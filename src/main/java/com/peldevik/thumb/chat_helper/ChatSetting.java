/*
 * Shows a chat settings screen. It reads the chat type and partner name from the launching intent,
 * then puts either the single-chat or the group-chat settings fragment into its container, passing
 * the name on as an argument. The back view's click closes the activity. initData attaches the
 * listener that initListener builds, so initListener must run before initData.
 */
package com.peldevik.thumb.chat_helper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;

public class ChatSetting extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.back)
    LinearLayout back;
    @InjectView(R.id.fragment_chatsetting)
    FrameLayout fragmentChatsetting;
    private View.OnClickListener listener;
    private int chatType;
    private String toChatName;

    @Override
    protected int initContentView() {
        return R.layout.em_activity_chatsetting;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing. Any value other than Constant.CHATTYPE_SINGLE,
        // including an unknown one, selects the group settings fragment.
        chatType = intent.getIntExtra("chattype", 0);
        // May be null if the extra is missing; it is forwarded unchanged under the same key.
        toChatName = intent.getStringExtra("tochatname");
        Bundle bundle = new Bundle();
        bundle.putString("tochatname", toChatName);
        if (chatType == Constant.CHATTYPE_SINGLE) {
            SingleChatSettingFragment singleChatSettingFragment = new SingleChatSettingFragment();
            singleChatSettingFragment.setArguments(bundle);
            // replace removes whatever fragment already sits in the container. Both branches use
            // the tag MUZHI, so the current fragment can be found by that one tag.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_chatsetting, singleChatSettingFragment, "MUZHI")
                    .commit();
        } else {
            GroupChatSettingFragment groupChatSettingFragment = new GroupChatSettingFragment();
            groupChatSettingFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_chatsetting, groupChatSettingFragment, "MUZHI").commit();
        }
    }

    @Override
    protected void initListener() {
        // Only the back view's id is handled; clicks from other views fall through and do nothing.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.back:
                        ChatSetting.this.finish();
                        break;
                }
            }
        };
    }

    @Override
    protected void initData() {
        // Relies on initListener having already assigned listener. If listener were still null,
        // the back view would ignore clicks.
        back.setOnClickListener(listener);
    }
}
